/*
 * Stand-in for an ad-attribution module (see BaseAD).
 */
package com.plugin.adstm;

public class BdAD extends BaseAD {
}
