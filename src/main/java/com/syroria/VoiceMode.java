/*
 * Four voice modes, whose ordinals match the trailing numbers 0 to 3.
 */
package com.syroria;

enum VoiceMode {
	eCSE,	//0
	eESC,	//1
	eFuS,	//2
    eLisen	//3
}
