/*
 * Presentation tab. Four buttons send keyboard commands built by CmdSend through this activity's
 * own SocketConnect, and each send is logged with Log.w. The hardware volume keys double as page
 * keys: volume up sends the same command as the previous button, and volume down the same as the
 * next button. The connection is shut down in onDestroy.
 */
package sunshine.zm.MCC;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import sunshine.zm.MCC.socket.CmdSend;
import sunshine.zm.MCC.socket.SocketConnect;

public class MobileCC_ThirdActivity extends Activity implements View.OnClickListener{
	
private Button button_officeactivity_F5;
private Button button_officeactivity_key_PREVIOUS;
private Button button_officeactivity_key_NEXT;
private Button button_officeactivity_ESC = null;

/**
 * The array is built while all four fields are null, so it starts as four nulls that
 * OfficeActivity_initLayouts fills; the named fields themselves stay null.
 */
private Button[] buttons = {button_officeactivity_F5, button_officeactivity_key_PREVIOUS, button_officeactivity_key_NEXT, button_officeactivity_ESC};
private byte[] cmdBuffer = new byte[12];

private CmdSend cmdSend = new CmdSend();
private SocketConnect m_SocketConnect = new SocketConnect();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third);
		OfficeActivity_initLayouts();
		// OfficeActivity_initLayouts must run before this loop, or setOnClickListener would be
		// called on null.
		for(int i = 0; i < buttons.length; i ++){
			buttons[i].setOnClickListener(this);
		}
	}
	private void OfficeActivity_initLayouts() {
		buttons[0] = (Button) findViewById(R.id.doc_start);
		buttons[1] = (Button) findViewById(R.id.doc_lastbutton);
		buttons[2] = (Button) findViewById(R.id.doc_nextbutton);
		buttons[3] = (Button) findViewById(R.id.doc_exit);
	}
	
	@Override
	public void onClick(View v) {
		for(int i = 0; i < 4; i ++){
			cmdBuffer[i] = 0;
		}
		boolean flag = false;
		switch(v.getId()){
			case R.id.doc_start:
				cmdBuffer = cmdSend.cmd_KEY_BOARD_F5send();
				Log.w("ThirdActivity", "f5 down");
				flag = true;
				break;
				
			case R.id.doc_lastbutton:
				cmdBuffer = cmdSend.cmd_KEYBOARD_LEFT();
				Log.w("ThirdActivity", "left down");
				flag = true;
				break;
				
			case R.id.doc_nextbutton:
				cmdBuffer = cmdSend.cmd_KEYBOARD_RIGHT();
				Log.w("ThirdActivity", "right down");
				flag = true;
				break;
				
			case R.id.doc_exit:
				cmdBuffer = cmdSend.cmd_KEYBOARD_ESCsend();
				Log.w("ThirdActivity", "esc down");
				flag = true;
				break;	
		}
		if(flag){
			m_SocketConnect.sendCMD(cmdBuffer);
			Log.w("ThirdActivity", "information sent");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys send a command; every other key goes straight to the
		// superclass.
		switch(keyCode){
			case KeyEvent.KEYCODE_VOLUME_UP:	
				cmdBuffer = cmdSend.cmd_KEYBOARD_LEFT();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				cmdBuffer = cmdSend.cmd_KEYBOARD_RIGHT();
				break;
			default:
				// 其他按键不发送命令
				return super.onKeyDown(keyCode, event);
		}
		m_SocketConnect.sendCMD(cmdBuffer);
		// After sending, the key is still passed to the superclass rather than being consumed
		// here.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_SocketConnect.ShutDownConnection();
	}
}
