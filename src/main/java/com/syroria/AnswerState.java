package com.syroria;

/**
 * States an answer can be in, in declaration order.
 */
public enum AnswerState {
	eNone,
	eAny,
	eIncorrect,
	eWrongRec,
	eMarkOnly
}
