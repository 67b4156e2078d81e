/*
 * Speech stages for a word; SpeakCurrentItemTask speaks only eEnglish and eChina.
 */
package com.syroria;

enum SpeechLanguage {
    eEnglish,  //0
    eChina, //1
    eDelay, //2
    eEnd  //3
}
