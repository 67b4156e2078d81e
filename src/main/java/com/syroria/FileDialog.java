/*
 * An activity that lets the user walk folders and pick a file, or a folder when CAN_SELECT_DIR is
 * true. onCreate reads the intent extras and opens START_PATH or the root. showDir rebuilds two
 * parallel lists, the adapter's labels and entries, which must keep the same length and order so
 * onItemClick can turn a row position into its File. Tapping a folder descends into it; tapping a
 * file records it and shows its path.
 */
package com.syroria;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File picker. Lists the sub-folders of a folder, with "../" to go up, and the files whose
 * extension is in FORMAT_FILTER. OkClickListener returns selectedFile.
 */
public class FileDialog extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Null until a file is tapped, or until a folder is shown while folder selection is allowed.
	 * Each successful showDir resets it.
	 */
	File selectedFile = null;
	private String[] formatFilter;
	private boolean canSelectDir;
	private TextView pathView;
	private ArrayAdapter<String> adapter;
	// The files behind the rows, in the same order.
	private final List<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_dialog);
		// A missing FORMAT_FILTER leaves this null, which matchesFilter treats as accepting every
		// file.
		formatFilter = getIntent().getStringArrayExtra("FORMAT_FILTER");
		canSelectDir = getIntent().getBooleanExtra("CAN_SELECT_DIR", false);
		pathView = (TextView) findViewById(R.id.path);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		((Button) findViewById(R.id.btnOk)).setOnClickListener(new OkClickListener(this));
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(new CancelClickListener(this));
		String start = getIntent().getStringExtra("START_PATH");
		// Without START_PATH, the list starts at the file system root.
		showDir(new File(start != null ? start : "/"));
	}

	/**
	 * Lists dir, folders first. A folder that cannot be read leaves the list as it was.
	 */
	private void showDir(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for an unreadable folder or a non-folder. The early return keeps
		// the previous rows, path and selection.
		if (files == null) {
			new AlertDialog.Builder(this).setTitle("Folder cannot be read: " + dir.getPath())
					.setPositiveButton("OK", new EmptyDialogClickListener(this)).show();
			return;
		}
		// When folders cannot be selected, entering a folder drops any earlier file pick.
		selectedFile = canSelectDir ? dir : null;
		pathView.setText(dir.getPath());
		entries.clear();
		adapter.clear();
		// The root has no parent, so it gets no ../ row.
		if (dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			adapter.add("../");
		}
		// One sort serves both passes, so folders and files each appear in File order.
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				entries.add(f);
				adapter.add(f.getName() + "/");
			}
		}
		for (File f : files) {
			if (f.isFile() && matchesFilter(f.getName())) {
				entries.add(f);
				adapter.add(f.getName());
			}
		}
	}

	// With no filter every file matches; the extension is compared ignoring case.
	private boolean matchesFilter(String name) {
		if (formatFilter == null) {
			return true;
		}
		// Without a dot, lastIndexOf gives -1 and ext is the whole name. For example, a.tar.gz
		// yields gz, and README yields README.
		String ext = name.substring(name.lastIndexOf('.') + 1);
		for (String f : formatFilter) {
			if (f.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes entries directly, because every adapter.add in showDir is paired with
		// an entries.add.
		File f = entries.get(position);
		if (f.isDirectory()) {
			showDir(f);
		} else {
			selectedFile = f;
			pathView.setText(f.getPath());
		}
	}
}
