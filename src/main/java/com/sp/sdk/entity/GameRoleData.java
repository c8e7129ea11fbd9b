/*
 * The role whose id, nick name and face image MainController sends with the personal centre
 * request. A field left null is left out of that request.
 */
package com.sp.sdk.entity;

/**
 * Role shown in the personal centre.
 */
public class GameRoleData {
    private String roleId;
    private String nickName;
    private String faceImage;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFaceImage() { return faceImage; }
    public void setFaceImage(String faceImage) { this.faceImage = faceImage; }
}
