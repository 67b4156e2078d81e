/*
 * Static helpers used across the app: a count-to-level mapping and its reverse, bitmap decoding
 * scaled to a target size, small text trimming, store and network checks, and dialog builders. The
 * about dialog and the range picker wire their buttons to the small listener classes in this
 * package, and the EditText path of the range picker reads its field through parseRangeField.
 * getFestivalMission reads the same "english_slang" preferences as MissionClickListener and
 * returns either a festival task or the fallback text that MissionItemClickListener recognises by
 * string equality.
 */
package com.syroria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.rating.prompt.RatingPrompt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    static boolean backgroundChanged = false;

    /**
     * Maps a count onto buckets 0 to 29 using ascending thresholds, and a count equal to a
     * threshold falls in the higher bucket. For example, 1200 fails every test up to < 1000 and
     * meets < 1500, giving 4, while 1500 gives 5. Negative counts give 0, and counts from
     * 1,000,000 up give 29. getMinCountForLevel holds the same thresholds in reverse and must
     * change with this method.
     */
    public static int getCountBucket(int count) {
        return (count < 100) ? 0 : ((count < 250) ? 1 :
                ((count < 500) ? 2 : ((count < 1000) ? 3 : ((count < 1500) ? 4 : ((count < 2000) ? 5 :
                        ((count < 3000) ? 6 : ((count < 4000) ? 7 : ((count < 5000) ? 8 : ((count < 6000) ? 9 :
                                ((count < 7000) ? 10 : ((count < 8000) ? 11 : ((count < 9000) ? 12 : (
                                        (count < 10000) ? 13 : ((count < 12000) ? 14 : ((count < 15000) ? 15 :
                                                ((count < 20000) ? 16 : ((count < 25000) ? 17 : ((count < 30000) ? 18 :
                                                        ((count < 40000) ? 19 : ((count < 50000) ? 20 : ((count < 75000) ? 21 :
                                                                ((count < 100000) ? 22 : ((count < 150000) ? 23 : ((count < 200000) ? 24 :
                                                                        ((count < 300000) ? 25 : ((count < 500000) ? 26 : ((count < 750000) ? 27 :
                                                                                ((count < 1000000) ? 28 : 29))))))))))))))))))))))))))));
    }

    /**
     * Computes a whole-number sampling factor. When either side is larger than requested, each
     * side is divided by its requested size and rounded, and the smaller ratio wins. For 4000x3000
     * with 800x600 requested, both ratios are 5, giving 5. For 3000 wide and 1000 high with
     * 500x500 requested, the ratios are 6 and 2, giving 2. If only one side is too large, the
     * other ratio can round to 0, which BitmapFactory treats like 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int BITMAP_RESIZER_WIDTH_REQ, int BITMAP_RESIZER_HEIGHT_REQ) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > BITMAP_RESIZER_HEIGHT_REQ || width > BITMAP_RESIZER_WIDTH_REQ) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) BITMAP_RESIZER_HEIGHT_REQ);
            final int widthRatio = Math.round((float) width / (float) BITMAP_RESIZER_WIDTH_REQ);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String file_name, int BITMAP_RESIZER_WIDTH_REQ,
                                           int BITMAP_RESIZER_HEIGHT_REQ) {

        // First decode with inJustDecodeBounds=true to check dimensions

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // From Honeycomb on, the file is decoded twice. The first pass, with inJustDecodeBounds
        // set, fills outWidth and outHeight without allocating pixels, and calculateInSampleSize
        // turns those into the factor. Older versions skip the measuring pass and always sample by
        // 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file_name, options);
            options.inSampleSize = calculateInSampleSize(options,
                    BITMAP_RESIZER_WIDTH_REQ, BITMAP_RESIZER_HEIGHT_REQ);
        } else {
            options.inSampleSize = 6;
        }
        // Must be reset before the real decode; otherwise the second call would again return no
        // bitmap and only fill in the bounds.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file_name, options);
    }

    public static String getLevelName(Context context, int count) {
        int index = getCountBucket(count);
        String[] levels = context.getResources().getStringArray(R.array.level_name_array);
        // An index past the end of the array uses the last entry, so a shorter name array still
        // covers the highest counts.
        return levels[(index < levels.length) ? index : levels.length - 1];
    }

    /**
     * Removes every <...> span in one pass and copies all other characters; i jumps to the closing
     * '>' so the loop resumes after it. For "a<b>c</b>" the result is "ac". A '<' with no later
     * '>' ends the copy there, so "x<y" gives "x". Null input returns null.
     */
    public static String stripTags(String s) {
        if (s != null) {
            StringBuilder stripped = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch == '<') {
                    int index = s.indexOf('>', i);
                    if (index == -1)
                        break;
                    i = index;
                } else {
                    stripped.append(ch);
                }
            }
            return stripped.toString();
        }
        return null;
    }

    /**
     * Builds the about dialog from R.string.about_content followed by "version:" and the installed
     * versionName, or "Unknown" if the package lookup fails. The rating prompt is set up only when
     * hasMarketApp finds a store handler. The update button is added only while isNetworkConnected
     * reports a connection.
     */
    public static void showAbout(Activity activityCalling) {
        // start rating prompt
        if (hasMarketApp(activityCalling)) {
            new RatingPrompt(activityCalling).setPromptThreshold(1).init();
        }

        String version;
        try {
            PackageInfo pInfo = activityCalling.getPackageManager().getPackageInfo(activityCalling.getPackageName(), 0);
            version = "version:" + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "version:" + "Unknown";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityCalling);
        builder.setMessage(activityCalling.getString(R.string.about_content) + version);
        if (AppUtils.isNetworkConnected(activityCalling)) {
            builder.setPositiveButton(R.string.updateversion, new UpdateDialogListener(activityCalling));
        }
        builder.setNeutralButton(R.string.cancel, new DialogCancelListener());
        builder.show();
    }

    public static void showRangePicker(final Context currentActivity,
                                       final int minValue, final int maxValue, int defaultValue, String desc,
                                       final ValuePickedListener listener) {

        RelativeLayout layout = new RelativeLayout(currentActivity);
        // The wrapper is a fixed 150 by 150 pixels; the picker or button row inside uses
        // wrap-content size and is centred horizontally.
        RelativeLayout.LayoutParams surroundingLayout = new RelativeLayout.LayoutParams(150,
                150);
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(surroundingLayout);

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

        // Honeycomb and later use a NumberPicker bounded to minValue..maxValue. Older versions
        // build an EditText between - and + buttons, whose listeners clamp the value, and add an
        // Enter-key listener; their OK button reads and clamps the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            NumberPicker picker = new NumberPicker(currentActivity);
            picker.setMaxValue(maxValue);
            picker.setMinValue(minValue);
            picker.setValue(defaultValue);

            layout.addView(picker, llParams);

            builder.setPositiveButton(R.string.ok, new PickerConfirmListener(picker, listener));
        } else {
            LinearLayout llView = new LinearLayout(currentActivity);
            final EditText input = new EditText(currentActivity);
            Button decrementButton = new Button(currentActivity);
            decrementButton.setText("-");
            decrementButton.setOnClickListener(new DecrementClickListener(input, minValue));

            llView.addView(decrementButton);

            input.setText(String.valueOf(defaultValue));
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setOnKeyListener(new RangeKeyListener(minValue, maxValue));

            llView.addView(input);

            Button incrementButton = new Button(currentActivity);
            incrementButton.setText("+");
            incrementButton.setOnClickListener(new IncrementClickListener(input, maxValue));
            llView.addView(incrementButton);

            layout.addView(llView, llParams);

            builder.setPositiveButton(R.string.ok, new RangeConfirmListener(input, listener, minValue, maxValue));
        }

        // With desc "words" the title reads "Range: 1 ~ 10(words)", and with a null desc it reads
        // "Range: 1 ~ 10".
        builder.setTitle("Range: " + minValue + " ~ " + maxValue
                + (desc != null ? "(" + desc + ")" : ""));

        builder.setView(layout);

        // Back presses and outside taps do not close the dialog. Only OK, which reports a value
        // when a listener is given, or Cancel, which reports nothing, ends it.
        builder.setCancelable(false).setNegativeButton(R.string.cancel, new RangeCancelListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads a range field of the EditText path. An empty field gives whenEmpty, and digits too
     * long for an int give whenTooLong.
     */
    static int parseRangeField(EditText input, int whenEmpty, int whenTooLong) {
        try {
            // Integer.parseInt throws both for an empty string and for a value beyond int range,
            // such as "3000000000". Both cases reach the catch and are told apart by the field's
            // length.
            return Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
            return input.length() == 0 ? whenEmpty : whenTooLong;
        }
    }

    /**
     * Selects pos only when it lies before the first visible row or on or after the last visible
     * row. A null view, or a pos outside 0..count-1, does nothing.
     */
    public static void ensureVisible(ListView listView, int pos) {

        if (listView == null || pos < 0 || pos >= listView.getCount()) {
            return;
        }

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        if (pos < first) {
            listView.setSelection(pos);
        } else if (pos >= last) {
            listView.setSelection(pos);
        }
    }

    public static boolean hasMarketApp(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://search?q=dummy"));

        ComponentName cn = null;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(goToMarket, 0);
        for (ResolveInfo rI : list) {
            ActivityInfo aInfo = rI.activityInfo;
            final ApplicationInfo appInfo = aInfo.applicationInfo;
            final String packageName = appInfo.packageName;
            if (packageName.contains("android")) {
                cn = new ComponentName(packageName, aInfo.name);
                break;
            }
        }

        return cn != null;
    }

    /**
     * Starts a BackgroundTask with the context, type, word and callback, and returns true in every
     * case.
     */
    public static boolean startTask(Context context, String word, int main_type, SpeakCallback callback) {
        new BackgroundTask(context, main_type, word, callback).execute();
        return true;
    }

    /**
     * Reverse of getCountBucket: returns the lowest count that falls in a bucket. For example, 4
     * gives 1000, and getCountBucket(1000) gives 4 again. 0, negative levels and levels above 29
     * give 0.
     */
    public static int getMinCountForLevel(int level) {
        int count = 0;

        switch (level) {
            case 1:
                count = 100;
                break;
            case 2:
                count = 250;
                break;
            case 3:
                count = 500;
                break;
            case 4:
                count = 1000;
                break;
            case 5:
                count = 1500;
                break;
            case 6:
                count = 2000;
                break;
            case 7:
                count = 3000;
                break;
            case 8:
                count = 4000;
                break;
            case 9:
                count = 5000;
                break;
            case 10:
                count = 6000;
                break;
            case 11:
                count = 7000;
                break;
            case 12:
                count = 8000;
                break;
            case 13:
                count = 9000;
                break;
            case 14:
                count = 10000;
                break;
            case 15:
                count = 12000;
                break;
            case 16:
                count = 15000;
                break;
            case 17:
                count = 20000;
                break;
            case 18:
                count = 25000;
                break;
            case 19:
                count = 30000;
                break;
            case 20:
                count = 40000;
                break;
            case 21:
                count = 50000;
                break;
            case 22:
                count = 75000;
                break;
            case 23:
                count = 100000;
                break;
            case 24:
                count = 150000;
                break;
            case 25:
                count = 200000;
                break;
            case 26:
                count = 300000;
                break;
            case 27:
                count = 500000;
                break;
            case 28:
                count = 750000;
                break;
            case 29:
                count = 1000000;
                break;
            default:
                count = 0;
        }
        return count;
    }

    /**
     * Returns the trimmed text after the last '+' or '>', whichever comes later. For "<b>go</b>+
     * run " the '+' is later, so the result is "run". Input with neither character comes back as
     * is and untrimmed, and null stays null.
     */
    public static String trimToLastSegment(String html) {
        String result = html;

        if (html != null) {
            int index_plus = html.lastIndexOf("+", html.length());
            int index_rb = html.lastIndexOf(">", html.length());
            int index_last = index_rb > index_plus ? index_rb : index_plus;

            if (index_last != -1) {
                result = html.substring(index_last + 1).trim();
            }
        }

        return result;
    }

    public static void openStorePage(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        if (hasMarketApp(context)) {
            goToMarket.setData(Uri.parse("market://details?id=com.syroria"));
        } else {
            goToMarket
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syroria"));
        }
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(goToMarket);
    }

    /**
     * Returns true if the Wi-Fi, mobile or active network is connected, checked in that order. Any
     * exception from these lookups, including one from a null ConnectivityManager, is swallowed
     * and gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected()) {
                return true;
            }

            NetworkInfo m3G = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (m3G != null && m3G.isConnected()) {
                return true;
            }

            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Searches for a festival only when the year is after 2014, the stored "mission_everyday" time
     * is not in the future, and today's finished flag is unset; otherwise it returns the fallback.
     */
    public static String getFestivalMission(Context context) {
        String result = null;

        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat y4 = new SimpleDateFormat("yyyy", Locale.US);
        int year = Integer.valueOf(y4.format(today));
        if (2014 < year) {
            SharedPreferences cache = context.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
            // With no stored time the default equals today, so the check that follows passes.
            long lastMissionTime = cache.getLong("mission_everyday", today.getTime());
            if (today.getTime() >= lastMissionTime) {
                // The finished flag is kept per calendar day under a key like
                // "mission_festival_2015_2_14".
                boolean hasFinished = cache.getBoolean("mission_festival_"
                        + (new SimpleDateFormat("yyyy_M_d", Locale.US).format(today)), false);
                if (!hasFinished) {
                    SimpleDateFormat sdf = new SimpleDateFormat("M/d", Locale.US);
                    // Two keys are tried: "C" plus today's month/day, such as "C2/14", and "L"
                    // plus CalendarDate's month-day. The second stays a bare "L" in a leap month.
                    String cString = "C" + sdf.format(today);
                    CalendarDate myCal = new CalendarDate(today);
                    String lString = "L";
                    if (!myCal.isLeapMonth()) {
                        lString = "L" + myCal.toMonthDay();
                    }

                    // Entries have the form key=name. The first entry whose key matches supplies
                    // the name, which is wrapped between mission_festival1 and mission_flearn2;
                    // entries without '=' are skipped.
                    String[] items = context.getResources().getStringArray(R.array.mission_festival_array);
                    for (String item : items) {
                        int index_equal = item.indexOf('=');
                        if (index_equal != -1) {
                            String key = item.substring(0, index_equal);
                            if (key.equals(cString) || key.equals(lString)) {
                                result = context.getResources().getString(R.string.mission_festival1)
                                        + item.substring(index_equal + 1)
                                        + context.getResources().getString(R.string.mission_flearn2);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // MissionItemClickListener compares entry 1 with this same string to choose between
        // listing festivals and starting a mission, so the fallback must stay
        // R.string.mission_festivalday.
        if (result == null) {
            result = context.getResources().getString(R.string.mission_festivalday);
        }

        return result;
    }
}
