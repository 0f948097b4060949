/*
 * Lets the user pick which launchable apps should trigger flash alerts, storing each choice as a
 * row in habitsDatabase and the "select all" state under the key Fselect in the "Settings"
 * preferences. On start it waits a second, builds the app list from the package manager, and marks
 * apps already in the database as selected. Row taps add one entry, while the check-all box clears
 * the table and, when checked, re-adds every listed app, then rebuilds the list from the database.
 * It also checks that notification-listener access is granted and keeps asking for it until it is
 * or the user declines, which closes the screen.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.miravio.flashlight.alert.call.and.sms.DataBase.Apps_details;
import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;

import java.util.ArrayList;
import java.util.List;

public class ListViewCheckboxesActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Preferences file "Settings"; its Fselect int is 1 when every app is selected and 0
	 * otherwise.
	 */
	SharedPreferences mpref;
	SharedPreferences.Editor mSharedEditor;
	MyCustomAdapter dataAdapter = null;
	habitsDatabase appsDataBase;
	private ListView listView;
	AppCompatCheckBox checkAll;
	/**
	 * This field and the three below hold data only when an instance is created with new as a
	 * carrier for one app's entry, which add_app passes to addHabit.
	 */
	String packagename = null;
	String appname = null;
	Drawable iconsapp = null;
	/**
	 * Local mirror of Fselect; it is reread from preferences before each use.
	 */
	int selectall = 0;
	private ProgressBar mProgress;
	private ProgressDialog dialog;

	boolean checks = false;

	public String getPackage() {
		return packagename;
	}

	public void setPackage(String packagename) {
		this.packagename = packagename;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public Drawable getIcons() {
		return iconsapp;
	}

	public void setIcons(Drawable icon) {
		this.iconsapp = icon;
	}

	public boolean isChecks() {
		return checks;
	}

	public void setChecks(boolean checks) {
		this.checks = checks;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_view_checkboxes);

		SetupAdd();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = ListViewCheckboxesActivity.this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar));
		}

		appsDataBase = new habitsDatabase(this);

		checkAll = findViewById(R.id.checkAll);

		// Restores the check-all box before its listener is attached, so restoring it does not run
		// a selection pass.
		mpref = getSharedPreferences("Settings", MODE_PRIVATE);
		selectall = mpref.getInt("Fselect", 0);
		checkAll.setChecked(selectall == 1);
		checkAll.setOnCheckedChangeListener(this);
        

		mProgress = findViewById(R.id.progressBar);

		mProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE,
				android.graphics.PorterDuff.Mode.MULTIPLY);
		mProgress.setVisibility(View.VISIBLE);

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				displayListView();
			}
		}, 1000);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		if (!isNotificationServiceEnabled()) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						displayalert();
					} catch (Exception e) {

					}
				}
			}, 1000);
		}

		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Builds a dialog that cannot be dismissed by back or outside taps. NO closes this screen; YES
	 * opens the notification-listener settings with request code 1, which onActivityResult checks
	 * on return.
	 */
	public void displayalert() throws Exception {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ListViewCheckboxesActivity.this);
		builder.setTitle("Give Notification Access!!");
		builder.setMessage("Give Notification access to the '"
				+ getResources().getString(R.string.app_name)
				+ "' first in order to enable flashes for other applications notification");

		builder.setCancelable(false);
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

				finish();

			}

		}

		);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					startActivityForResult(new Intent(
							ACTION_NOTIFICATION_LISTENER_SETTINGS), 1);
					dialog.cancel();

				} catch (Exception e) {

				}
			}
		});

		builder.show();

	}

	/**
	 * The secure setting holds flattened component names joined by colons, e.g.
	 * "a.b/.Svc:c.d/.Other"; access counts as granted when any entry parses to a component in this
	 * package. An empty or missing setting gives false.
	 */
	private boolean isNotificationServiceEnabled() {
		String pkgName = getPackageName();
		final String flat = Settings.Secure.getString(getContentResolver(),
				ENABLED_NOTIFICATION_LISTENERS);
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName
						.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (!isNotificationServiceEnabled()) {
				try {

					displayalert();
				} catch (Exception e) {
				}

			} else {
				TedPermission.with(this)
						.setPermissionListener(new PermissionListener() {
							@Override
							public void onPermissionGranted() {

							}

							@Override
							public void onPermissionDenied(
									List<String> deniedPermissions) {
							}
						})
						.setPermissions(
								Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)
						.check();

			}
		}

	}

	/**
	 * Starts from launcher activities and matches each to the installed-application list by
	 * package name, so only apps with a launcher entry and a launch intent are listed. An app with
	 * several launcher activities gives one entry per activity. Each entry is marked selected when
	 * the database already holds its package.
	 */
	public ArrayList<Apps_details> getList() {
		PackageManager pm = this.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_GIDS);
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> availableActivities = this.getPackageManager()
				.queryIntentActivities(intent, 0);

		ArrayList<Apps_details> apps_infoList = new ArrayList<Apps_details>();

		for (ResolveInfo ri : availableActivities) {

			Drawable icon = getBaseContext().getPackageManager()
					.getApplicationIcon(ri.activityInfo.applicationInfo);
			String srcReference = ri.activityInfo.applicationInfo.publicSourceDir
					.toString();
			String code = ri.activityInfo.applicationInfo.packageName;
			String name = ri != null ? (String) getBaseContext()
					.getPackageManager().getApplicationLabel(
							ri.activityInfo.applicationInfo) : "???";

			for (ApplicationInfo app : packages) {

				if (app.packageName.equals(code)) {
					Intent launchIntent = pm
							.getLaunchIntentForPackage(app.packageName);
					if (launchIntent != null
							&& (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 1) {
						if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
							// system apps are listed only when they are known messaging/mail apps
							boolean valueexist = appsDataBase
									.alreadyExixt(code);
							if (code.equals("com.whatsapp")
									|| code.equals("com.facebook.orca")
									|| code.equals("com.facebook.katana")
									|| code.equals("com.skype.raider")
									|| code.equals("com.google.android.gm")
									|| code.equals("com.google.android.apps.plus")
									|| code.equals("com.viber.voip")
									|| code.equals("com.yahoo.mobile.client.android.mail")
									|| code.equals("com.yahoo.mobile.client.android.im")
									|| code.equals("com.microsoft.skydrive")
									|| code.equals("com.dropbox.android")
									|| code.equals("com.google.android.apps.docs")
									|| code.equals("com.google.android.apps.docs.editors.docs")
									|| code.equals("com.twitter.android")) {
								if (valueexist) {
									apps_infoList.add(new Apps_details(icon,
											code, name, true));
								} else {
									apps_infoList.add(new Apps_details(icon,
											code, name, false));
								}
							}
						} else {
							if (!code.equals(getPackageName())) {
								boolean valueexist = appsDataBase
										.alreadyExixt(code);
								if (!code.equals("")) {
									if (valueexist) {
										apps_infoList.add(new Apps_details(
												icon, code, name, true));
									} else {
										apps_infoList.add(new Apps_details(
												icon, code, name, false));
									}
								}
							}
						}
					}
				}
			}
		}
		return apps_infoList;
	}

	/**
	 * Rebuilds the adapter from a fresh getList, so the checkboxes always reflect what the
	 * database holds at that moment.
	 */
	private void displayListView() {

		dataAdapter = new MyCustomAdapter(this, R.layout.package_get_list,
				getList());
		listView = findViewById(R.id.listView1);
		listView.setAdapter(dataAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				CheckBox cb = view.findViewById(R.id.selectApp);
				cb.setChecked(!cb.isChecked());
				Apps_details app_details = (Apps_details) cb.getTag();
				app_details.setSelected(cb.isChecked());

				ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
				aPackage.setChecks(cb.isChecked());
				aPackage.setAppname(app_details.getName());
				aPackage.setPackage(app_details.getCode());
				aPackage.setIcons(app_details.getIcons());
				add_app(aPackage);

				habitsDatabase db = new habitsDatabase(
						ListViewCheckboxesActivity.this);

				// With 10 rows, check-all turns on once the database reports 9 or more selected
				// apps. The listener is detached around setChecked so that changing the box does
				// not call onCheckedChanged and redo the whole selection.
				if (cb.isChecked()) {
					if (db.getSelectdCount() >= dataAdapter.getCount() - 1) {
						checkAll.setOnCheckedChangeListener(null);
						checkAll.setChecked(true);
						checkAll.setOnCheckedChangeListener(ListViewCheckboxesActivity.this);

						mSharedEditor = mpref.edit();
						mSharedEditor.putInt("Fselect", 1);
						mSharedEditor.commit();
					}
				} else {
					checkAll.setOnCheckedChangeListener(null);
					checkAll.setChecked(false);
					checkAll.setOnCheckedChangeListener(ListViewCheckboxesActivity.this);

					mSharedEditor = mpref.edit();
					mSharedEditor.putInt("Fselect", 0);
					mSharedEditor.commit();

				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mpref = getSharedPreferences("Settings", MODE_PRIVATE);
		mProgress.setVisibility(View.VISIBLE);
		try {
			startselect(isChecked);
		} catch (Exception c) {

		}
		mSharedEditor = mpref.edit();
		mSharedEditor.putInt("Fselect", isChecked ? 1 : 0);
		mSharedEditor.commit();

	}

	/**
	 * Clears the table, then adds one entry for each adapter row currently marked selected;
	 * unselected rows leave no entry.
	 */
	public void save_app() throws Exception {
		appsDataBase.RemoveHabit();
		ArrayList<Apps_details> apps_infoList = dataAdapter.apps_infoList;
		for (int i = 0; i < apps_infoList.size(); i++) {
			Apps_details app_details = apps_infoList.get(i);
			if (app_details.isSelected()) {
				ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
				aPackage.setChecks(true);
				aPackage.setAppname(app_details.getName());
				aPackage.setPackage(app_details.getCode());
				aPackage.setIcons(app_details.getIcons());
				this.add_app(aPackage);
			}
		}
	}

	public void add_app(ListViewCheckboxesActivity aPackage) {
		appsDataBase.addHabit(aPackage);
	}

	/**
	 * Toggles from the stored Fselect rather than the box itself. If setChecked changes the box,
	 * it also fires onCheckedChanged, which runs the same selection pass again and stores the same
	 * Fselect value.
	 */
	public void selectall(View v) {
		mpref = getSharedPreferences("Settings", MODE_PRIVATE);
		selectall = mpref.getInt("Fselect", 0);
		mProgress.setVisibility(View.VISIBLE);
		if (selectall == 0) {
			mSharedEditor = mpref.edit();
			mSharedEditor.putInt("Fselect", 1);
			mSharedEditor.commit();
			try {
				startselect(true);
			} catch (Exception cv) {
				cv.printStackTrace();

			}
			checkAll.setChecked(true);
		} else {
			mSharedEditor = mpref.edit();
			mSharedEditor.putInt("Fselect", 0);
			mSharedEditor.commit();
			checkAll.setChecked(false);
			try {
				startselect(false);
			} catch (Exception cv) {
				cv.printStackTrace();
			}
		}

		mProgress.setVisibility(View.VISIBLE);

	}

	/**
	 * Clears the table first, so selecting adds every listed app and deselecting leaves the table
	 * empty. The list is rebuilt 200 ms later so the rows pick up the new database state.
	 */
	public void startselect(boolean select) throws Exception {
		appsDataBase.RemoveHabit();
		ArrayList<Apps_details> apps_infoList = dataAdapter.apps_infoList;
		for (int i = 0; i < apps_infoList.size(); i++) {
			Apps_details app_details = apps_infoList.get(i);

			ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
			aPackage.setChecks(select);
			aPackage.setAppname(app_details.getName());
			aPackage.setPackage(app_details.getCode());
			aPackage.setIcons(app_details.getIcons());
			if(select)
			{
			this.add_app(aPackage);
			}
		}

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				displayListView();
			}
		}, 200);

	}

	/**
	 * Keeps its own copy of the rows in apps_infoList; save_app and startselect read this copy.
	 */
	private class MyCustomAdapter extends ArrayAdapter<Apps_details> {
		private ArrayList<Apps_details> apps_infoList = getList();

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<Apps_details> apps_infoList) {
			super(context, textViewResourceId, apps_infoList);
			this.apps_infoList = new ArrayList<Apps_details>();
			this.apps_infoList.addAll(apps_infoList);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == listView.getLastVisiblePosition() + 1) {
				if (mProgress.getVisibility() == View.VISIBLE) {
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mProgress.setVisibility(View.GONE);
						}
					}, 700);

				}
			}

			ViewHolder holder = null;
			Apps_details app_details = apps_infoList.get(position);

			LayoutInflater vi = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call, so each row gets a new holder and is fully
			// rebound below.
			convertView = vi.inflate(R.layout.package_get_list, null);
			holder = new ViewHolder();

			holder.icons = convertView.findViewById(R.id.imageView);
			holder.checkBox = convertView.findViewById(R.id.selectApp);
			holder.name = convertView.findViewById(R.id.textView17);
			
			convertView.setTag(holder);

			if (holder != null) {
				holder.icons.setImageDrawable(app_details.getIcons());
				// The checkbox shows no label because the name has its own text view. Its tag holds
				// the row's Apps_details, which the item click handler reads back.
				holder.checkBox.setText("");
				holder.checkBox.setChecked(app_details.isSelected());
				holder.checkBox.setTag(app_details);
				holder.name.setText(app_details.getName());
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * Keeps the three views of one row; it is stored as the row's tag.
		 */
		private class ViewHolder {
			ImageView icons;
			AppCompatCheckBox checkBox;
			TextView name;


		}
	}

	/**
	 * Secure-settings key read by isNotificationServiceEnabled.
	 */
	public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
	/**
	 * Intent action that opens the system notification-listener access screen from displayalert.
	 */
	public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

	void SetupAdd() {

	}

	void LoadBigAd() {
	}
}
