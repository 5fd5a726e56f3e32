package sunshine.zm.MCC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import sunshine.zm.MCC.socket.CmdSend;
import sunshine.zm.MCC.util.Constant;

/**
 * Each feature from the launcher as a user uses it; the test plays the computer on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

	private ActivityController<MobileCC_FirstActivity> controller;
	private MobileCC_FirstActivity first;
	private DatagramSocket computer;
	private CmdSend cmdSend = new CmdSend();

	@Before
	public void setUp() throws IOException {
		computer = new DatagramSocket(Constant.commPort, InetAddress.getByName("127.0.0.1"));
		// With a 5000 ms timeout, received() throws SocketTimeoutException instead of blocking
		// forever when no command arrives.
		computer.setSoTimeout(5000);
		controller = Robolectric.buildActivity(MobileCC_FirstActivity.class).setup();
		first = controller.get();
	}

	@After
	public void tearDown() {
		computer.close();
	}

	/**
	 * Menu item ids as the tests use them: 1 shows help, 2 opens the Connect dialog, 3 asks before
	 * exiting. Returns the most recent alert dialog, so the selected item must show one.
	 */
	private AlertDialog pickMenu(int id) {
		RoboMenu menu = new RoboMenu(first);
		first.onCreateOptionsMenu(menu);
		first.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs work the click posted, so later assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Types ip into the Connect dialog and presses OK; returns what the dialog showed first.
	private String connect(String ip) {
		AlertDialog dialog = pickMenu(2);
		// The Connect dialog's custom view is the address field itself.
		EditText input = (EditText) shadowOf(dialog).getView();
		String shown = input.getText().toString();
		input.setText(ip);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		return shown;
	}

	private Activity showTab(int tab) {
		first.getTabHost().setCurrentTab(tab);
		return first.getCurrentActivity();
	}

	/**
	 * Copying only getLength() bytes means assertArrayEquals also checks the datagram's length,
	 * not just its first bytes.
	 */
	private byte[] received() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[64], 64);
		computer.receive(packet);
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}

	private void clickArrives(Activity screen, int id, byte[] expected) throws IOException {
		screen.findViewById(id).performClick();
		assertArrayEquals(expected, received());
	}

	/**
	 * getDeclaredField looks only at the runtime class, not its superclasses.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Down time and event time are the same instant, and metaState is 0.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void startsWithFourTabsThatStartTheirScreens() {
		assertEquals(4, first.getTabHost().getTabWidget().getTabCount());
		assertNotNull(first.findViewById(R.id.myView));
		assertTrue(showTab(1) instanceof MobileCC_SecondActivity);
		assertTrue(showTab(2) instanceof MobileCC_ThirdActivity);
		assertTrue(showTab(3) instanceof MobileCC_FourthActivity);
		first.getTabHost().setCurrentTab(0);
		assertEquals(R.id.firstLayout, first.getTabHost().getCurrentView().getId());
	}

	@Test
	public void connectSavesTheAddressAndCommandsGoThere() throws IOException {
		connect("127.0.0.1");
		// The address is stored under key "comIP" in the "Computer_IP" preferences.
		assertEquals("127.0.0.1", first.getSharedPreferences("Computer_IP", Context.MODE_PRIVATE).getString("comIP", null));
		clickArrives(first, R.id.leftbutton, cmdSend.cmd_MOUSE_LEFTsend());
		// The dialog is prefilled with the saved address. An empty entry is still accepted, saved
		// and made the target.
		assertEquals("127.0.0.1", connect(""));
		assertEquals("", Constant.multicastIp);
		assertEquals("", first.getSharedPreferences("Computer_IP", Context.MODE_PRIVATE).getString("comIP", null));
		EditText next = (EditText) shadowOf(pickMenu(2)).getView();
		assertEquals("", next.getText().toString());
		assertEquals(first.getString(R.string.string_inputyourip), next.getHint().toString());
	}

	@Test
	public void helpShowsAndExitAsksFirst() {
		AlertDialog help = pickMenu(1);
		assertTrue(help.isShowing());
		press(help, AlertDialog.BUTTON_POSITIVE);
		assertFalse(help.isShowing());
		// Cancel leaves the launcher running; only OK finishes it.
		press(pickMenu(3), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(first.isFinishing());
		press(pickMenu(3), AlertDialog.BUTTON_POSITIVE);
		assertTrue(first.isFinishing());
	}

	@Test
	public void mouseButtonsAndTapClick() throws IOException {
		connect("127.0.0.1");
		clickArrives(first, R.id.leftbutton, cmdSend.cmd_MOUSE_LEFTsend());
		clickArrives(first, R.id.rightbutton, cmdSend.cmd_MOUSE_RIGHTsend());
		// A down and up at the same point with no move between counts as a tap and sends one left
		// click.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertArrayEquals(cmdSend.cmd_MOUSE_LEFTsend(), received());
	}

	@Test
	public void dragMovesThePointer() throws IOException {
		connect("127.0.0.1");
		MobileCC_MyView pointer = (MobileCC_MyView) first.findViewById(R.id.myView);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// Worked trace: down at (100,100), then a move to (130,140) sends dx 30 and dy 40. The
		// next move to (120,135) sends -10 and -5, so each delta is measured from the previous
		// touch point. Lifting the finger resets the pointer to (-100,-100).
		assertEquals(100, pointer.y);
		touch(MotionEvent.ACTION_MOVE, 130, 140);
		assertEquals(130, pointer.x);
		assertEquals(88, pointer.y);
		touch(MotionEvent.ACTION_MOVE, 120, 135);
		touch(MotionEvent.ACTION_UP, 120, 135);
		assertEquals(-100, pointer.x);
		assertEquals(-100, pointer.y);
		ByteBuffer move = ByteBuffer.wrap(received());
		// ByteBuffer reads big-endian by default, which matches ByteAndInt.int2ByteArray, so bytes
		// 0-3 give the code and bytes 4-11 give dx and dy.
		assertEquals(ByteBuffer.wrap(cmdSend.cmd_MOUSE_GESTUREsend()).getInt(0), move.getInt(0));
		assertEquals(30, move.getInt(4));
		assertEquals(40, move.getInt(8));
		move = ByteBuffer.wrap(received());
		assertEquals(-10, move.getInt(4));
		assertEquals(-5, move.getInt(8));
	}

	@Test
	public void mediaButtonsSendTheirCommands() throws IOException {
		connect("127.0.0.1");
		Activity media = showTab(1);
		clickArrives(media, R.id.gameactivity_volumeup, cmdSend.cmd_VOLUM_Up_send());
		clickArrives(media, R.id.gameactivity_volumedown, cmdSend.cmd_VOLUM_Down_send());
		clickArrives(media, R.id.gameactivity_volumestop, cmdSend.cmd_VOLUM_Mute_send());
		clickArrives(media, R.id.gameactivity_shangyiqu, cmdSend.cmd_ITEM_Up_send());
		clickArrives(media, R.id.gameactivity_xiayiqu, cmdSend.cmd_ITEM_Down_send());
		clickArrives(media, R.id.gameactivity_kuaitui, cmdSend.cmd_Item_Backward_send());
		clickArrives(media, R.id.gameactivity_kuaijin, cmdSend.cmd_Item_Forward_send());
		clickArrives(media, R.id.gameactivity_play, cmdSend.cmd_ITEM_Play_Stop_send());
		// Each play click sends the same command but swaps the button background between the stop
		// and play drawables.
		assertEquals(R.drawable.gameactivity_stop, shadowOf(media.findViewById(R.id.gameactivity_play).getBackground()).getCreatedFromResId());
		clickArrives(media, R.id.gameactivity_play, cmdSend.cmd_ITEM_Play_Stop_send());
		assertEquals(R.drawable.gameactivity_play, shadowOf(media.findViewById(R.id.gameactivity_play).getBackground()).getCreatedFromResId());
	}

	@Test
	public void presentationButtonsAndVolumeKeys() throws IOException {
		connect("127.0.0.1");
		Activity slides = showTab(2);
		clickArrives(slides, R.id.doc_start, cmdSend.cmd_KEY_BOARD_F5send());
		clickArrives(slides, R.id.doc_lastbutton, cmdSend.cmd_KEYBOARD_LEFT());
		clickArrives(slides, R.id.doc_nextbutton, cmdSend.cmd_KEYBOARD_RIGHT());
		clickArrives(slides, R.id.doc_exit, cmdSend.cmd_KEYBOARD_ESCsend());
		// The volume-up key sends Left arrow and volume-down sends Right arrow. Key A must send
		// nothing, or the next received() would return its datagram instead of Right.
		slides.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertArrayEquals(cmdSend.cmd_KEYBOARD_LEFT(), received());
		slides.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		slides.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertArrayEquals(cmdSend.cmd_KEYBOARD_RIGHT(), received());
	}

	@Test
	public void powerButtonsSendAndQuitCloses() throws IOException {
		connect("127.0.0.1");
		Activity power = showTab(3);
		clickArrives(power, R.id.offbutton, cmdSend.cmd_OTHER_SHUTDOWN_send());
		clickArrives(power, R.id.restartbutton, cmdSend.cmd_OTHER_RESTART_send());
		clickArrives(power, R.id.lockbutton, cmdSend.cmd_OTHER_LOCK_send());
		// Quit finishes only the power screen; the launcher still sends afterwards.
		power.findViewById(R.id.quitbutton).performClick();
		assertTrue(power.isFinishing());
		clickArrives(first, R.id.rightbutton, cmdSend.cmd_MOUSE_RIGHTsend());
	}

	@Test
	public void destroyClosesEverySocket() throws Exception {
		connect("127.0.0.1");
		List<DatagramSocket> sockets = new ArrayList<DatagramSocket>();
		// The launcher's own socket is read directly; each tab screen keeps one inside its
		// m_SocketConnect.
		sockets.add((DatagramSocket) field(first, "datagramSocket"));
		int[] buttons = {R.id.leftbutton, R.id.gameactivity_volumeup, R.id.doc_start, R.id.lockbutton};
		for (int tab = 0; tab < buttons.length; tab++) {
			// Tab 0 is the launcher itself, so its button is clicked on first.
			Activity screen = tab == 0 ? first : showTab(tab);
			screen.findViewById(buttons[tab]).performClick();
			// SocketConnect opens its socket on the first send, so the field is read after a
			// click. Consuming the datagram keeps it from being mistaken for a later one.
			received();
			sockets.add((DatagramSocket) field(field(screen, "m_SocketConnect"), "datagramSocket"));
		}
		// Destroying the launcher must close every socket, including those of the tab screens it
		// hosts.
		controller.pause().stop().destroy();
		for (DatagramSocket socket : sockets) {
			assertTrue(socket.isClosed());
		}
	}

	@Test
	public void everyCommandHasTwelveBytesAndItsOwnCode() throws Exception {
		Set<Integer> codes = new HashSet<Integer>();
		for (Method method : CmdSend.class.getDeclaredMethods()) {
			// The prefix skips the private command helper and any non-command methods.
			if (method.getName().startsWith("cmd_")) {
				byte[] cmd = (byte[]) method.invoke(cmdSend);
				assertEquals(12, cmd.length);
				// add returns false on a repeated code, and the method name becomes the failure
				// message.
				assertTrue(method.getName(), codes.add(ByteBuffer.wrap(cmd).getInt(0)));
			}
		}
		// CmdSend declares 18 cmd_ methods, so the count also catches a method that lost its
		// prefix or was added without a test.
		assertEquals(18, codes.size());
	}
}
