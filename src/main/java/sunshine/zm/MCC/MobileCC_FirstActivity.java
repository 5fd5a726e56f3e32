/*
 * Hosts four tabs. The first is an inline touchpad with left and right buttons; the other three
 * embed the media, document and power-control activities. Touchpad taps, drags and button presses
 * become command byte arrays from CmdSend, which are handed to this activity's own SocketConnect.
 * Each touch event passes through two stages: onTouchEvent first moves the pointer circle in
 * MobileCC_MyView, then gives the same event to the GestureDetector, whose onScroll and
 * onSingleTapUp callbacks send the commands. The address typed in the connect dialog is kept in
 * preferences and in Constant.multicastIp, which onResume reads to open a UDP socket.
 */
package sunshine.zm.MCC;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

import sunshine.zm.MCC.socket.CmdSend;
import sunshine.zm.MCC.socket.SocketConnect;
import sunshine.zm.MCC.util.ByteAndInt;
import sunshine.zm.MCC.util.Constant;

public class MobileCC_FirstActivity extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener, GestureDetector.OnGestureListener {

	private MobileCC_MyView myView;

	// SharedPreferences 保存计算机IP地址
	SharedPreferences m_SharedPreferences;

	/**
	 * Each tab activity creates its own SocketConnect; this one carries only the touchpad
	 * commands.
	 */
	private SocketConnect m_SocketConnect = new SocketConnect();
	private DatagramSocket datagramSocket = null;

	private InetAddress remoteInetAddress = null;

	/**
	 * Holds the last command sent. onClick, onScroll and onSingleTapUp replace it with the array
	 * CmdSend returns rather than filling it in place.
	 */
	private byte[] cmd = new byte[12];

	// 菜单选项ID
	private static final int MENU_HELP = 1;
	/**
	 * These IDs are matched in onOptionsItemSelected, so they must stay distinct.
	 */
	private static final int MENU_CONNECT = 2;
	private static final int MENU_EXIT = 3;

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics library sees every
		// resume/pause pair.
		MobclickAgent.onPause(this);
	}

	private TabHost myTabHost = null;
	private Button button_leftkey;
	private Button button_rightkey = null;

	private GestureDetector mGestureDetector = null;

	private CmdSend cmdSend = new CmdSend();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 统计应用程序的错误信息用于调试
		MobclickAgent.onError(this);

		// requestWindowFeature must run before any content is added, so it comes before the tab
		// layout is inflated below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 获取储存的SocketIP 地址文件名
		m_SharedPreferences = getSharedPreferences("Computer_IP", Activity.MODE_PRIVATE);

		myTabHost = getTabHost();

		myTabHost.setOnTabChangedListener(this);

		// Inflates the touchpad layout straight into the tab content area, so tab1 can refer to
		// R.id.firstLayout by view id; the other three tabs start whole activities instead.
		LayoutInflater.from(this).inflate(R.layout.first, myTabHost.getTabContentView(), true);

		myTabHost.addTab(myTabHost.newTabSpec("tab1").setIndicator(getString(R.string.mouse_inter), getResources().getDrawable(R.drawable.mouse_pic)).setContent(R.id.firstLayout));

		myTabHost.addTab(myTabHost.newTabSpec("tab2").setIndicator(getString(R.string.music_inter), getResources().getDrawable(R.drawable.video_pic)).setContent(new Intent(this, MobileCC_SecondActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		myTabHost.addTab(myTabHost.newTabSpec("tab3").setIndicator(getString(R.string.doc_inter), getResources().getDrawable(R.drawable.doc_pic)).setContent(new Intent(this, MobileCC_ThirdActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		myTabHost.addTab(myTabHost.newTabSpec("tab4").setIndicator(getString(R.string.other_inter), getResources().getDrawable(R.drawable.other_pic)).setContent(new Intent(this, MobileCC_FourthActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		button_leftkey = (Button) findViewById(R.id.leftbutton);
		button_leftkey.setOnClickListener(this);
		button_rightkey = (Button) findViewById(R.id.rightbutton);
		button_rightkey.setOnClickListener(this);

		myView = (MobileCC_MyView) findViewById(R.id.myView);
		// This detector only receives events that onTouchEvent passes on. The single-argument
		// constructor makes this activity the gesture listener.
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		// The local activity manager finds embedded activities by tab id. Tab1's content is a
		// plain view with no embedded activity, so nothing is notified for it.
		final Activity activity = getLocalActivityManager().getActivity(tabId);
		if (activity != null) {
			activity.onWindowFocusChanged(true);
		}
	}
	
	// 添加菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The order arguments 0, 1 and 2 fix the menu order as help, connect, exit.
		menu.add(0, MENU_HELP, 0, R.string.menu_help).setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, MENU_CONNECT, 1, R.string.menu_connect).setIcon(android.R.drawable.ic_dialog_email);
		menu.add(0, MENU_EXIT, 2, R.string.menu_exit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_HELP:
			new AlertDialog.Builder(MobileCC_FirstActivity.this).setTitle(R.string.dialog_warm).setMessage(R.string.help).setIcon(android.R.drawable.ic_menu_info_details).setPositiveButton(R.string.stringok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			break;

		case MENU_CONNECT:
			AlertDialog.Builder m_AlertDialog = new AlertDialog.Builder(MobileCC_FirstActivity.this);
			m_AlertDialog.setTitle(R.string.string_connect_gprs);
			m_AlertDialog.setIcon(android.R.drawable.ic_dialog_email);// 设置标题 logo

			final EditText edittext_input = new EditText(this);
			edittext_input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			m_AlertDialog.setView(edittext_input);
			// 获取之前保存在SharedPreferences数据 获取失败则设空
			String string_ipold = m_SharedPreferences.getString("comIP", "");
			// An empty stored value, which is the default when nothing has been saved yet, shows a
			// hint. Otherwise the last address is filled in for editing.
			if (string_ipold.equals(null) || string_ipold.equals("")) {
				edittext_input.setHint(R.string.string_inputyourip);
			} else {
				edittext_input.setText(string_ipold);
			}
			m_AlertDialog.setPositiveButton(R.string.stringok, new DialogInterface.OnClickListener() {
				// 保存输入值
				public void onClick(DialogInterface dialog, int which) {
					// SharedPreferences 保存计算机IP地址
					String string_ip = edittext_input.getText().toString();
					// commit writes synchronously, so the address is on disk before the toast
					// appears.
					m_SharedPreferences.edit().putString("comIP", string_ip).commit();
					// A static target shared across the app. onResume reads it only while
					// datagramSocket is still null, so a socket that is already open keeps its
					// earlier address.
					Constant.multicastIp = string_ip;
					Toast.makeText(MobileCC_FirstActivity.this, R.string.string_toast_connected, Toast.LENGTH_SHORT).show();
				}
			});
			m_AlertDialog.setNegativeButton(R.string.stringcancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			m_AlertDialog.show();
			break;

		case MENU_EXIT:
			new AlertDialog.Builder(MobileCC_FirstActivity.this).setTitle(R.string.dialog_warm).setMessage(R.string.stringexitok).setIcon(android.R.drawable.ic_menu_info_details).setPositiveButton(R.string.stringok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// finish leads to onDestroy, which closes datagramSocket and shuts down the
					// command connection.
					finish(); // 关闭 activity
				}
			}).setNegativeButton(R.string.stringcancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
			break;
		}
		// The superclass result is returned for every item, including the three handled above.
		return super.onOptionsItemSelected(item);
	}
	
	// Onclick事件处理
	@Override
	public void onClick(View v) {
		for (int i = 0; i < 4; i++) {
			cmd[i] = 0;
		}
		// Only the two mouse buttons set flag, so a click from any other view sends nothing.
		boolean flag = false;
		switch (v.getId()) {
		case R.id.leftbutton:
			cmd = cmdSend.cmd_MOUSE_LEFTsend();
			flag = true;
			break;

		case R.id.rightbutton:
			cmd = cmdSend.cmd_MOUSE_RIGHTsend();
			flag = true;
			break;
		}
		if (flag)
			m_SocketConnect.sendCMD(cmd);
	}

	// 鼠标移动相关事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			myView.x = (int) event.getX();
			myView.y = (int) event.getY();
			myView.postInvalidate();
			break;

		case MotionEvent.ACTION_UP:
			// With a radius of 10, a circle centred at -100,-100 lies outside the view, so the
			// pointer disappears once the finger lifts.
			myView.x = -100;
			myView.y = -100;
			myView.postInvalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			myView.x = (int) event.getX();
			// Only moves shift y up by 52 pixels. The circle therefore sits higher than the finger
			// while dragging but directly under it on first touch.
			myView.y = (int) event.getY() - 52;
			myView.postInvalidate();
			break;
		}
		// Every event, including the three above, also goes to the gesture detector, and its
		// result becomes this method's result.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		try {
			// In the gesture command, bytes 4–7 carry the x step and bytes 8–11 the y step, so the
			// array must be at least 12 bytes long. A shorter one makes arraycopy throw; the catch
			// logs the error and that move is dropped.
			cmd = cmdSend.cmd_MOUSE_GESTUREsend();
			// distanceX is the previous position minus the current one, so it is negated. For
			// example, a finger moving 15 px right gives distanceX -15 and sends +15. The cast
			// truncates toward zero, so a step under one pixel sends 0.
			byte[] xValue = ByteAndInt.int2ByteArray((int) -distanceX);
			byte[] yValue = ByteAndInt.int2ByteArray((int) -distanceY);
			System.arraycopy(xValue, 0, cmd, 4, 4);
			System.arraycopy(yValue, 0, cmd, 8, 4);
			m_SocketConnect.sendCMD(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(e1);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("onShowPress...");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A single tap sends the same left-click command as the left button.
		cmd = cmdSend.cmd_MOUSE_LEFTsend();
		m_SocketConnect.sendCMD(cmd);
		System.out.println("onSingleTapUp...");
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The socket is opened at most once per activity instance. If the address lookup or
			// socket creation throws, the field stays null and the next onResume tries again.
			if (datagramSocket == null) {
				remoteInetAddress = InetAddress.getByName(Constant.multicastIp);
				datagramSocket = new DatagramSocket();
				datagramSocket.connect(remoteInetAddress, Constant.commPort);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Closes the socket that onResume opened and the one that the commands went out on.
		if (datagramSocket != null) {
			datagramSocket.close();
			// Resetting the field to null keeps it consistent with the null check in onResume.
			datagramSocket = null;
		}
		m_SocketConnect.ShutDownConnection();
		super.onDestroy();
	}
}
