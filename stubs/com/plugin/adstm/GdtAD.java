/*
 * Stand-in for an ad-attribution module (see BaseAD).
 */
package com.plugin.adstm;

public class GdtAD extends BaseAD {
}
