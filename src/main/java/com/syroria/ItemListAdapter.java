/*
 * Binds a list of word entries, each a HashMap with keys such as ItemName, ItemInfo and Mk, to
 * list rows, and owns the local text-to-speech engine those rows use. getView fills a recycled row
 * through ItemRowHolder and attaches new listener objects for the row's position: mark star,
 * speech button, name, info and the show-both toggle. Those listeners read and change the same
 * HashMaps, then call notifyDataSetChanged to redraw. Speech settings come from the english_slang
 * preferences at construction and can be replaced with setOptions, and onInit reports to
 * DataManager whether the engine is ready.
 */
package com.syroria;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ItemListAdapter extends BaseAdapter implements TextToSpeech.OnInitListener {
    /**
     * Created in the constructor and released by shutdownSpeech. SpeakItemClickListener speaks
     * through it when web speech is not used.
     */
    TextToSpeech tts = null;
    /**
     * Speech options read by SpeakItemClickListener and ItemSpeakCallback. getView also uses
     * networkAvailable and useWebSpeak to decide whether to show the speech button.
     */
    boolean networkAvailable = false;
    boolean useWebSpeak = true;
    boolean ukEnglish = false;
    boolean webChinese = false;
    /**
     * Listeners also get their Context from here, through inflater.getContext().
     */
    LayoutInflater inflater;
    /**
     * Raw list of HashMap entries held by reference, not copied. removeEmptyItems and the
     * flag-clearing methods change the caller's list in place.
     */
    List items;
    /**
     * Row backgrounds alternate by position: even rows are white and odd rows use the second
     * color.
     */
    private int[] rowColors = {Color.WHITE, 0xe0e3f7f7};
    /**
     * Holder of the row currently being bound. Each getView call reassigns it.
     */
    private ItemRowHolder holder;
    /**
     * Size of the info text. The name is drawn two units larger.
     */
    private float textSize = 2.f;
    // 0: name only, 1: info only, 2: both
    private int displayMethod = 2;
    private boolean showNumber = true;
    boolean pickMode = false;

    /**
     * When showTotal is set, a centered toast shows the item count between the total_head and
     * total_tail strings.
     */
    public ItemListAdapter(Context context, List items, float textSize, boolean showTotal) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.textSize = textSize;
        // Engine setup finishes later in onInit, which is what sets DataManager's ttsAvailable flag.
        tts = new TextToSpeech(context, this);

        networkAvailable = AppUtils.isNetworkConnected(context);
        // Keys that are missing default to web speech on, US English, and Chinese playback on.
        SharedPreferences sp = context.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        if (sp != null) {
            useWebSpeak = sp.getBoolean("UseWebSpeak", true);
            ukEnglish = sp.getBoolean("tts_bLanguageUK", false);
            webChinese = sp.getBoolean("web_chinese_snd", true);
        }

        if (showTotal) {
            Toast toast = Toast.makeText(context, context.getString(R.string.total_head) +
                    String.valueOf(this.items.size()) + context.getString(R.string.total_tail), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Unchecked cast: each entry is expected to be a HashMap or null.
     */
    protected HashMap getMapItem(int index) {
        return (HashMap) getItem(index);
    }

    /**
     * Stops any speech and releases the engine. Setting the field to null makes the null checks in
     * onInit and SpeakItemClickListener skip the engine afterwards.
     */
    public void shutdownSpeech() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Passing refresh false lets a caller change several settings and then redraw once.
     */
    public void setTextSize(float textSize, boolean refresh) {
        this.textSize = textSize;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setDisplayMethod(int method, boolean refresh) {
        this.displayMethod = method;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Collects the entries to drop first and removes them in one removeAll, because removing
     * inside the for-each loop would throw ConcurrentModificationException. It drops every
     * non-null entry without a Ne key and keeps null entries and entries with Ne, so [A with Ne, B
     * without, null] becomes [A, null].
     */
    public void removeEmptyItems(boolean refresh) {
        List tempList = new ArrayList();
        for (Object ho : items) {
            HashMap hm = (HashMap) ho;
            if (hm == null || hm.containsKey("Ne")) {
                continue;
            }

            tempList.add(ho);
        }

        items.removeAll(tempList);

        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setShowNumber(boolean showNumber, boolean refresh) {
        this.showNumber = showNumber;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not redraw, so rows already bound keep their speech button visibility until the next
     * getView.
     */
    public void setOptions(boolean useWebSpeak, boolean ukEnglish, boolean chinese, boolean networkAvailable) {
        this.useWebSpeak = useWebSpeak;
        this.ukEnglish = ukEnglish;
        this.webChinese = chinese;
        this.networkAvailable = networkAvailable;
    }

    /**
     * Removes the So key from each entry that has it. Null entries are skipped.
     */
    public void clearSoFlags(boolean refresh) {
        for (Object ho : items) {
            HashMap hm = (HashMap) ho;
            if (hm == null || !hm.containsKey("So")) {
                continue;
            }
            hm.remove("So");
        }

        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removing every dsp key, the flag FlagToggleListener sets, returns every row to the current
     * displayMethod.
     */
    public void clearDspFlags(boolean refresh) {
        for (Object ho : items) {
            HashMap hm = (HashMap) ho;
            if (hm == null || !hm.containsKey("dsp")) {
                continue;
            }
            hm.remove("dsp");
        }

        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int colorPos = 0;
        // A new row is inflated and its child views are looked up once. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row, parent, false);
            holder = new ItemRowHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.ItemName);
            holder.infoView = (TextView) convertView.findViewById(R.id.ItemInfo);
            holder.numberView = (TextView) convertView.findViewById(R.id.ItemNumber);
            holder.markButton = (Button) convertView.findViewById(R.id.ItemCheckButton);
            holder.speechButton = (Button) convertView.findViewById(R.id.ItemSpeechBtn);
            holder.contentButton = (Button) convertView.findViewById(R.id.ItemContentBtn);
            holder.switchButton = (Button) convertView.findViewById(R.id.ItemSwitchTag);

            convertView.setTag(holder);
        } else {
            holder = (ItemRowHolder) convertView.getTag();
        }

        if (items != null) {
            HashMap hm = (HashMap) items.get(position);
            if (hm != null) {
                String name = (String) hm.get("ItemName");
                String info = (String) hm.get("ItemInfo");
                holder.nameView.setText(Html.fromHtml(name));
                holder.infoView.setText(Html.fromHtml(info));

                boolean displayAlone = false;
                // Outside mode 2, each row gets a toggle, and its dsp flag shows both name and
                // info for that row alone. For example, displayMethod 0 shows name and info for an
                // entry with dsp, and only the name for one without.
                if (this.displayMethod != 2) {
                    displayAlone = hm.containsKey("dsp");
                    holder.switchButton.setVisibility(View.VISIBLE);
                    holder.switchButton.setOnClickListener(new FlagToggleListener(this, position));
                } else {
                    holder.switchButton.setVisibility(View.GONE);
                }

                // Listeners are rebuilt on every bind because a recycled row may now show a
                // different position.
                if (this.displayMethod == 2 || this.displayMethod == 0 || displayAlone) {
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.contentButton.setVisibility(View.VISIBLE);
                    holder.contentButton.setClickable(true);
                    holder.contentButton.setEnabled(true);
                    holder.contentButton.setOnClickListener(new SearchItemClickListener(this, position));
                    holder.nameView.setClickable(true);
                    holder.nameView.setOnClickListener(new SearchItemClickListener(this, position));
                } else {
                    holder.nameView.setVisibility(View.GONE);
                    holder.contentButton.setVisibility(View.GONE);
                }

                if (this.displayMethod == 2 || this.displayMethod == 1 || displayAlone) {
                    holder.infoView.setVisibility(View.VISIBLE);
                    holder.infoView.setClickable(true);
                    holder.infoView.setOnClickListener(new SearchItemClickListener(this, position));
                } else {
                    holder.infoView.setVisibility(View.GONE);
                }

                // Example: textSize 14 gives a name size of 16 and an info size of 14.
                holder.nameView.setTextSize(this.textSize + 2);
                holder.infoView.setTextSize(this.textSize);

                if (showNumber) {
                    holder.numberView.setVisibility(View.VISIBLE);
                    // The number is the entry's 1-based index in ScoreManager's full word list,
                    // found by indexOf, so it does not change when this adapter shows a subset. An
                    // entry not in that list gets -1 and shows 0.
                    int id = ScoreManager.getInstance().getWordList().indexOf(hm);
                    holder.numberView.setText(String.valueOf(id + 1));
                    holder.numberView.setTextColor(Color.BLUE);
                } else {
                    holder.numberView.setVisibility(View.GONE);
                }

                // Mk must be a non-empty string. Its first digit, 0 to 5, is the index chosen in
                // MarkMenuListener and picks the star drawable in the same order.
                char c = ((String) hm.get("Mk")).charAt(0);
                switch (c) {
                    case '0':
                        holder.markButton.setBackgroundResource(R.drawable.star_unchecked);
                        break;
                    case '1':
                        holder.markButton.setBackgroundResource(R.drawable.star_red);
                        break;
                    case '2':
                        holder.markButton.setBackgroundResource(R.drawable.star_orange);
                        break;
                    case '3':
                        holder.markButton.setBackgroundResource(R.drawable.star_yellow);
                        break;
                    case '4':
                        holder.markButton.setBackgroundResource(R.drawable.star_green);
                        break;
                    case '5':
                        holder.markButton.setBackgroundResource(R.drawable.star_bule);
                        break;
                }

                holder.markButton.setOnClickListener(new MarkMenuListener(this, position));
                holder.markButton.setOnLongClickListener(new MarkLongClickListener(this, position));

                // The button is hidden only when local speech is not ready and web speech cannot
                // be used. Either path on its own keeps it visible. Rows bound before onInit runs
                // use the earlier ttsAvailable value.
                if (!DataManager.getInstance().ttsAvailable && (!networkAvailable || !useWebSpeak)) {
                    holder.speechButton.setVisibility(View.GONE);
                } else {
                    holder.speechButton.setVisibility(View.VISIBLE);
                    holder.speechButton.setOnClickListener(new SpeakItemClickListener(this, position));
                }
            }

            // The background color is set only when items is non-null.
            colorPos = position % rowColors.length;
            convertView.setBackgroundColor(rowColors[colorPos]);
        }
        return convertView;
    }

    @Override
    public void onInit(int status) {
        // Readiness depends on whether US English can be set. Any setLanguage result other than
        // missing data or not supported counts as available.
        if (status == TextToSpeech.SUCCESS && tts != null) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                DataManager.getInstance().ttsAvailable = false;
            } else {
                DataManager.getInstance().ttsAvailable = true;
            }
        } else {
            // When the engine fails to start, a toast is shown and DataManager is told speech is
            // unavailable.
            Toast.makeText(inflater.getContext(), R.string.speak_err, Toast.LENGTH_LONG).show();
            DataManager.getInstance().ttsAvailable = false;
        }
    }
}
