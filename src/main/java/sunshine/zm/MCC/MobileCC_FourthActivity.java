/*
 * Power-control tab. The shutdown, restart and lock buttons each send a CmdSend command through
 * this activity's own SocketConnect, while the quit button closes the activity instead of sending
 * anything. onCreate looks up the buttons before attaching listeners, and onDestroy shuts the
 * connection down.
 */
package sunshine.zm.MCC;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import sunshine.zm.MCC.socket.CmdSend;
import sunshine.zm.MCC.socket.SocketConnect;

public class MobileCC_FourthActivity extends Activity implements View.OnClickListener {
	private Button button_otheractivity_shutdown;
	private Button button_otheractivity_restart;
	private Button button_otheractivity_lock;
	private Button button_otheractivity_exit;

	private CmdSend cmdSend = new CmdSend();
	private byte[] cmdBuffer = new byte[12];

	private SocketConnect m_SocketConnect = new SocketConnect();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fourth);
		// The lookup must come before OtherActivity_setOnClick, which calls methods on these
		// fields and would hit null without it.
		OtherActivity_initLayouts();
		OtherActivity_setOnClick();
	}

	private void OtherActivity_setOnClick() {
		button_otheractivity_shutdown.setOnClickListener(this);
		button_otheractivity_restart.setOnClickListener(this);
		button_otheractivity_lock.setOnClickListener(this);
		button_otheractivity_exit.setOnClickListener(this);
	}

	private void OtherActivity_initLayouts() {
		button_otheractivity_shutdown = (Button) findViewById(R.id.offbutton);
		button_otheractivity_restart = (Button) findViewById(R.id.restartbutton);
		button_otheractivity_lock = (Button) findViewById(R.id.lockbutton);
		button_otheractivity_exit = (Button) findViewById(R.id.quitbutton);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 4; i++) {
			cmdBuffer[i] = 0;
		}
		// Only the three command buttons set flag. Quit leaves it false, so no command follows
		// finish.
		boolean flag = false;
		switch (v.getId()) {
		case R.id.offbutton:
			cmdBuffer = cmdSend.cmd_OTHER_SHUTDOWN_send();
			flag = true;
			break;

		case R.id.restartbutton:
			cmdBuffer = cmdSend.cmd_OTHER_RESTART_send();
			flag = true;
			break;

		case R.id.lockbutton:
			cmdBuffer = cmdSend.cmd_OTHER_LOCK_send();
			flag = true;
			break;

		case R.id.quitbutton:
			finish();
			m_SocketConnect.ShutDownConnection();
			break;
		}
		if (flag)
			m_SocketConnect.sendCMD(cmdBuffer);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_SocketConnect.ShutDownConnection();
	}
}
