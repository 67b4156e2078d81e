/*
 * Opens the learningRecord screen on click, but only while external storage is mounted; otherwise
 * it shows a short no_sd_card toast and starts nothing.
 */
package com.syroria;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class OpenRecordClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  OpenRecordClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    // Any state other than MEDIA_MOUNTED, read-only included, counts as no card.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      Intent intent = new Intent(this.activity, learningRecord.class);
      this.activity.startActivity(intent);
      return;
    }
    Toast.makeText(this.activity.getApplicationContext(), R.string.no_sd_card, Toast.LENGTH_SHORT).show();
  }
}
