/*
 * Connects a Unity game to the SP platform SDK: public methods forward requests to
 * SPGameController, mostly on the UI thread, and SDK callbacks answer through CallUnityFunc, which
 * sends messages to the Unity object named in InitSdk. One shared GameData object collects role
 * fields from SetGameData and the level and time methods, and each report resubmits the whole
 * object with a report type. Permission results go to Unity at once, or are held in flags while
 * the activity is paused and sent again by onResume. Most lifecycle callbacks call the SDK hook
 * first, then the Unity player, then the superclass.
 */
package com.alvolio.space;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.ToastUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements PermissionInterface
{
    /**
     * Holds the latest activity. It is set at the end of onCreate, so GetIns returns null until
     * the first onCreate has run.
     */
    private static MainActivity Ins;
    private Bundle thisSavedInstanceState;

    private PermissionHelper mPermissionHelper;
    /**
     * Shared role record. Each setter below overwrites only the fields it touches, so later
     * reports carry values left by earlier calls.
     */
    GameData gameData = new GameData();
    /**
     * Target Unity GameObject for every CallUnityFunc message. InitSdk sets it, so messages sent
     * before InitSdk use this initial value.
     */
    String gameObjectName = "";
    /**
     * True between onPause and onResume. While it is set, permission results are stored in the two
     * flags below instead of being sent.
     */
    private boolean is_pause = false;
    /**
     * Pending results that wait for onResume, which clears each flag before sending its message,
     * so each result is delivered once.
     */
    private boolean per_success = false;
    private boolean per_fail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionHelper = new PermissionHelper(this, this);

        //该接口必须要在生命周期的onCreate函数里调用
        SPGameController.getInstance().onCreate(this, savedInstanceState, 2, new InitCallback() {
            @Override
            public void onResult(int i, String s) {
                // Status 404 ends the process through exitGame. Any other status lets startup
                // continue.
                if (404 == i) {
                    //初始化失败,请在此退出游戏
                    exitGame();
                }
            }
        });
        Ins=this;
        thisSavedInstanceState=savedInstanceState;
    }

    public static MainActivity GetIns(){
        return Ins;
    }
    //测试回调
    public void androidTest(){
        Log.d("sp","android test");
    }

    //SDK初始化
    public void InitSdk(String gameObject){
        Log.i("unisdk"," initsdk") ;
        gameObjectName=gameObject;
        // This is sent right after gameObjectName is assigned, so even this first message reaches
        // the named object.
        CallUnityFunc("InitCallback","");
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                ToastUtils.toastLong(MainActivity.this, "登出成功");
                CallUnityFunc("LogoutCallback","");

                // 注销时上传数据
                gameData.setDataType(4);
                // Type 4 is the same report onDestroy sends, built from whatever role fields
                // gameData last held.
                SPGameController.getInstance().setGameData(gameData, 4);
            }
        });
        SPGameController.getInstance().setAccLogoutListener(new AccLogoutCallback() {
            @Override
            public void onResult(int i, String s) {
                ToastUtils.toastLong(MainActivity.this, "注销成功");
                CallUnityFunc("AccLogoutCallback","");
            }
        });
    }

    //执行unity相关回调
    public void CallUnityFunc(String method,String arg){
        // Every message goes to the object stored in gameObjectName. The arg is an empty string
        // for plain notifications and JSON text for login.
        UnityPlayer.UnitySendMessage(gameObjectName,method,arg); 
    } 

    public void RequestPermission(){
        Log.d("unisdk","get permission") ;
        mPermissionHelper.requestPermissions();
    }

    public boolean CheckPermissionPassed(){
        // Checks the same list that getPermissions returns. The result is true when nothing is
        // denied, including when the helper returns null.
        String[] deniedPermissions=PermissionUtil.getDeniedPermissions(this,getPermissions());
        if (deniedPermissions!=null&&deniedPermissions.length>0)
        {
            Log.d("unisdk","permission false") ;
            return false;
        }else {
            Log.d("unisdk","permission true") ;
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event starts the SDK exit flow and is consumed. Held-key repeats
        // and other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //传递角色的值
    public void SetGameData(int data_type, String arg){
        try {
            
            // If parsing fails, the exception is caught below before any field changes, so
            // gameData stays as it was.
            JSONObject jsObject = new JSONObject(arg);
             
            gameData.setDataType(data_type);//上报时机
            // Each key is optional, and a missing key keeps the value from an earlier call. For
            // example, an arg of {"user_level":"10"} changes only the level.
            if (jsObject.has("user_uuid"))
            gameData.setRoleId(jsObject.getString("user_uuid"));//角色 ID

            if (jsObject.has("user_level"))
            gameData.setLevel(jsObject.getString("user_level"));//角色等级
              
            if (jsObject.has("user_name"))
            gameData.setRoleName(jsObject.getString("user_name"));//角色名称
              
            if (jsObject.has("money_count"))
            gameData.setGamemoney(jsObject.getString("money_count"));//游戏货币
              
            if (jsObject.has("server_id"))
            gameData.setServerid(jsObject.getString("server_id"));//区服 ID

            if (jsObject.has("server_name"))
            gameData.setServerName(jsObject.getString("server_name"));//区服名称
            
            // Role type and VIP are fixed to these values on every call, and no JSON key sets
            // them.
            gameData.setRoleType("normal");//角色类型
            gameData.setVip("vip0");//vip

            // A data_type of 0 or less only updates gameData and sends no report; a later report
            // then carries the staged fields.
            if (data_type>0)
                //数据提交
                SPGameController.getInstance().setGameData(gameData, data_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //创建角色时间
    public void SetCreateRoleTime(String str_time){
        gameData.setDataType(1);//创建角色时上传
        // The string is parsed as milliseconds and cut to whole seconds, e.g. "5999" becomes 5.
        // Non-numeric text throws NumberFormatException, which this method does not catch.
        gameData.setRoleCTime(Long.parseLong(str_time)/1000);//角色创建时间
        //数据提交
        SPGameController.getInstance().setGameData(gameData, 1);
    }
    //角色升级
    public void onLevelUp(int roleLevel,int timestamp){
        gameData.setDataType(3);//角色升级时上报
        // Stores the level as text, e.g. 12 becomes "12", which matches the string levels
        // SetGameData sets.
        gameData.setLevel(Integer.toString(roleLevel));//角色等级
        // Unity passes the time in seconds: an int cannot hold milliseconds.
        gameData.setRolechangeTime(timestamp);//角色升级时间
        //数据提交
        SPGameController.getInstance().setGameData(gameData, 3);
    }

    //登录sdk
    public void LoginSdk() {
        // Both the login call and the handling of its result run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController.getInstance().login(new LoginCallback() {
                    @Override
                    public void onResult(final LoginResult response) {
                        //将登录数据回传给Unity
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status 1 reaches Unity; any other status sends no
                                // LoginCallback at all.
                                if (response.getStatus() == 1) {
                                    String userName = response.getUsername();
                                    long timestamp = response.getTimestamp();
                                    String token = response.getToken();
                                    
                                    try {
                                        // Unity receives one JSON object with the keys username,
                                        // timestamp and token.
                                        JSONObject jsonData=new JSONObject();
                                        jsonData.put("username", userName);
                                        jsonData.put("timestamp", timestamp);
                                        jsonData.put("token", token);
                                        
                                        CallUnityFunc("LoginCallback",jsonData.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                });

            }
        });
    }
    //打开个人中心
    public void OpenUserCenter(final String roleId,final String nickName,final String avatarUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
                GameRoleData data = new GameRoleData();
                data.setFaceImage(avatarUrl);
                data.setNickName(nickName);
                data.setRoleId(roleId);

                SPGameController.getInstance().getPersonalCenter( data,  new PersonalCallback() {
                    @Override
                    public void onResult(int i, String s) {

                        // A result of 0 notifies Unity and then ends the game. Any other result
                        // does nothing.
                        if (0 == i) {
                            //注销成功，通知Unity
                            CallUnityFunc("AuthorizeCancelCallback","");

                            // UnitySendMessage is issued before this 500 ms delay, so it comes
                            // before finish and System.exit.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    //关闭游戏
                                    finish();
                                    System.exit(0);
                                }

                            }, 500);
                        }
                    }
                });

                
            }
        });
    }
    //获取渠道id
     public String GetChannelID() {
        // The app's package name serves as the channel ID.
        return  getPackageName();
    }
    //支付接口
    public void Pay( String amount, String id, String name, String desc, String orderTitle, String customData) {
        //调用支付接口
        SPGameController.getInstance().pay(amount, customData, id, name, new PayCallback() {
            // The SDK receives the values in the order amount, customData, id, name, which differs
            // from this method's parameter order.
            @Override
            public void onResult(PayOrder payOrder) {
                // Unity is told of every pay result, with an empty argument, whatever the status.
                // Status 1 is also logged.
                CallUnityFunc("OnPayCallback","");
                if (payOrder.getStatus() == 1) {
                    String orderString=payOrder.toString();
                    Log.i("pay",payOrder.getStatus()+"  "+orderString);
                }
            }
        });
    }
    //退出游戏
    public  void exit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController.getInstance().exit(new ExitListener() {
                    @Override
                    public void onExit(int code, String message) {
                        // Only code 1 kills the process; other codes leave the game running.
                        if (code == 1) {
                            exitGame();
                        }
                    }

                });
            }
        });
    }

    //重启
    public void doRestart( int delayMillis) {            
            Log.d("Unity","========restart "+delayMillis);
            // The delay is in milliseconds, e.g. 2000 relaunches about 2 s later. RTC uses
            // wall-clock time and does not wake the device. Android 12 and later require
            // FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent.
            PendingIntent restartIntent = PendingIntent.getActivity(
                                                                    this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName())
                                                                    ,PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis()+delayMillis, restartIntent); 
            // The alarm is registered before the process is killed, so the relaunch is still
            // scheduled after the kill.
            finish();
            Process.killProcess(Process.myPid());    
     }

    //显示消息
     public void ShowFloatText(final String contentString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posting to the UI thread lets this be called from any thread.
                Toast.makeText(MainActivity.this, contentString, Toast.LENGTH_LONG).show();
            }
        });
    }
     public void ShowLogo() {
        
    }
    //显示用户中心按钮
    public void ShowFloatBtn(final boolean isshow) {
       
    }
    //登出
    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController.getInstance().logout();
            }
        });
    }
    //注销账号
    public void Acclogout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPGameController.getInstance().accountLogout();
            }
        });
    }
    //打开扩展
    public void OpenUserInfoList(){

        try {
            // The JSON is built on the calling thread and captured by the runnable. The extend
            // call's result is ignored.
            JSONObject data = new JSONObject();
            data.put("type", "1");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SPGameController.getInstance().extendMethod(MainActivity.this, "startUserManifest", data, new ExtendCallback() {
                        @Override
                        public void onResult(int i, String s) {
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }


    //申请权限获取返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // When the helper returns true, processing stops here, and neither the superclass nor the
        // SDK sees the result.
        if(mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)){
            return;
        }
        // Otherwise the result goes to the superclass and then to the SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //委托平台SDK处理权限结果
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    /**
     * CheckPermissionPassed checks this same list.
     */
    @Override
    public String[] getPermissions() {
        //需要申请的权限
        return new String[]{ Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,};
    }

    @Override
    public int getPermissionsRequestCode() {
        //权限请求码
        return 10000;
    }

    @Override
    public void requestPermissionsSuccess() {
        //权限通过后执行相关代码
        Log.d("unisdk","permission success") ;
        // While the activity is paused, the result is stored and sent by onResume, so Unity
        // receives it once the activity is in front again.
        if (!is_pause)
        {
            CallUnityFunc("OnPermissionSuccess","");
        }else
        {
            per_success=true;
        }

        
    }

    @Override
    public void requestPermissionsFail() {
        //权限拒绝后执行相关代码
        Log.d("unisdk","permission fail") ;
        if (!is_pause)
        {
            CallUnityFunc("OnPermissionFail","");
        }else
        {
            per_fail=true;
        }
    }
    //结束进程退出游戏
    public void exitGame() {
        // Kills the process at once, without finish or SDK cleanup, so the type 4 report in
        // onDestroy is not sent on this path.
        Process.killProcess(Process.myPid());
    }

    //新手上报
    public void onNoviceProcessFinish(){
        // Uses the server ID that SetGameData last stored.
        SPGameController.getInstance().validUser(gameData.getServerid(), 1);
    }
    //游戏30分钟上报
    public void onPlay30Min(){
        SPGameController.getInstance().validUser(gameData.getServerid(), 5);
    }
    //角色创建
    public void onCreatRole(){}
    //游戏结束
    public void onExitGame(){}


    //进入游戏回调
    public void onEnterGame(){}
    //Res更新完毕
    public void onResUpdate(){}

    //获取渠道名称
    public String GetLoginType(){
        return "sp";
    }

    //Android生命周期事件
    protected void onRestart() {
        SPGameController.getInstance().onRestart(this);
        super.onRestart();
    }
    protected void onStart() {
        SPGameController.getInstance().onStart(this);
        // The Unity player is started here, before super.onStart.
        mUnityPlayer.start();
        super.onStart();
        Log.d("unisdk","OnStart") ;
        // onStart calls onResume and a focus-gained event itself. Their SDK and player steps
        // therefore run here as well as when the system calls them.
        onResume();
        onWindowFocusChanged(true);
    }
    protected void onResume() {
        SPGameController.getInstance().onResume(this);
        mUnityPlayer.resume();
        super.onResume();
        Log.d("unisdk","OnResume") ;
        // is_pause is cleared before the checks below, so later results go straight to Unity.
        is_pause=false;
        if (per_success)
        {
            per_success=false;
            Log.d("unisdk","permission success resume") ;
            CallUnityFunc("OnPermissionSuccess","");
        }
        if (per_fail)
        {
            per_fail=false;
            Log.d("unisdk","permission fail resume") ;
            CallUnityFunc("OnPermissionFail","");
        }
    }
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.onWindowFocusChanged(hasFocus);
    }
    protected void onPause() {
        SPGameController.getInstance().onPause(this);
        mUnityPlayer.pause();
        super.onPause();
        // Set after super.onPause. From here on, permission results are held until onResume.
        is_pause=true;
    }
    protected void onStop() {
        SPGameController.getInstance().onStop(this);
        mUnityPlayer.stop();
        super.onStop();
    }
    protected void onDestroy() {
        //发送一个游戏结束上报
        gameData.setDataType(4);
        // Sends the type 4 report with the last role fields, the same report a logout sends,
        // before the SDK's own onDestroy.
        SPGameController.getInstance().setGameData(gameData, 4);
        SPGameController.getInstance().onDestroy(this);
        mUnityPlayer.destroy();
        super.onDestroy();
        //上报结束
        onExitGame();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    protected void onNewIntent(Intent intent) {
        SPGameController.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling does not finish the
        // activity.
        SPGameController.getInstance().onBackPressed(this);
    }
}
