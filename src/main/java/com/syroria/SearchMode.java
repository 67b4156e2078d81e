/*
 * A plain enum with no fields. GuessTest sets eAny before starting a quiz.
 */
package com.syroria;

/**
 * States an answer can be in, in declaration order.
 */
public enum SearchMode {
	eNone,
	eAny,
	eIncorrect,
	eWrongRec,
	eMarkOnly
}
