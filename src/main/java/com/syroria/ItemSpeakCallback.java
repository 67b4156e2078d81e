/*
 * Runs after the word's audio has finished. When Chinese playback is on and info is non-empty, it
 * starts a second download task that speaks info with lang and no callback.
 */
package com.syroria;

class ItemSpeakCallback implements SpeakCallback {
    final SpeakItemClickListener owner;
    final String info;
    final int lang;

    ItemSpeakCallback(SpeakItemClickListener owner, String info, int lang) {
        this.owner = owner;
        this.info = info;
        this.lang = lang;
    }

    @Override
    public void onSpeakFinished() {
        if (owner.adapter.webChinese && info != null && info.length() != 0) {
            AppUtils.startTask(owner.adapter.inflater.getContext(), info, lang, null);
        }
    }
}
