package com.syroria;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the learning record screen only while external storage is mounted. Otherwise it shows a
 * short no-SD-card toast.
 */
class OpenRecordClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  OpenRecordClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onClick(View paramView)
  {
    // "mounted" is the value of Environment.MEDIA_MOUNTED.
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      Intent localIntent = new Intent(this.activity, learningRecord.class);
      this.activity.startActivity(localIntent);
      return;
    }
    Toast.makeText(this.activity.getApplicationContext(), R.string.no_sd_card, 0).show();
  }
}
