/*
 * Media tab. Eight buttons send the volume, play/stop, previous/next and rewind/fast-forward
 * commands built by CmdSend through this activity's own SocketConnect. The play button also swaps
 * its own background between the play and stop images on each press. The connection is shut down
 * in onDestroy.
 */
package sunshine.zm.MCC;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import sunshine.zm.MCC.socket.CmdSend;
import sunshine.zm.MCC.socket.SocketConnect;

public class MobileCC_SecondActivity extends Activity implements View.OnClickListener {
	/* 音乐按钮管理声明部分 */
	private Button nav_inc_volume = null;
	private Button nav_dec_volume = null;
	private Button nav_mute = null;
	private Button cmd_play = null;
	private Button cmd_prev = null;
	private Button cmd_next = null;
	private Button cmd_rewind = null;
	private Button cmd_fast_forward = null;
	//保存button 索引指针数组
	private Button[] imbtns = {nav_inc_volume, nav_mute, cmd_prev, cmd_rewind,
			cmd_play, cmd_fast_forward, cmd_next, nav_dec_volume};
			
	private byte[] cmd = new byte[12];
	private CmdSend cmdSend = new CmdSend();

	private SocketConnect m_SocketConnect = new SocketConnect();

	private boolean playImageShown = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		/* 音乐按钮监听部分 */
		initwidgets(); // 调用初始化音乐按钮
		// Sets the button click listeners
		for (int i = 0; i < imbtns.length; i++) {
			// initwidgets must run before this loop; an unfilled slot would make
			// setOnClickListener throw NullPointerException.
			imbtns[i].setOnClickListener(this);
		}
	}

	/* 音乐按钮初始化部分 */
	public void initwidgets() {
		imbtns[0] = (Button) findViewById(R.id.gameactivity_volumeup);
		imbtns[1] = (Button) findViewById(R.id.gameactivity_volumestop);
		imbtns[2] = (Button) findViewById(R.id.gameactivity_shangyiqu);
		imbtns[3] = (Button) findViewById(R.id.gameactivity_kuaitui);
		// Slot 4 must stay the play button, because onClick swaps the background of imbtns[4].
		imbtns[4] = (Button) findViewById(R.id.gameactivity_play);
		imbtns[5] = (Button) findViewById(R.id.gameactivity_kuaijin);
		imbtns[6] = (Button) findViewById(R.id.gameactivity_xiayiqu);
		imbtns[7] = (Button) findViewById(R.id.gameactivity_volumedown);
	}

	@Override
	public void onClick(View v) {
		for(int i = 0; i < 4; i ++){
			cmd[i] = 0;
		}
		// Every listed case sets flag, so only a view matching none of the ids sends nothing.
		boolean flag = false;
		switch(v.getId()){

			case R.id.gameactivity_volumestop:
				cmd = cmdSend.cmd_VOLUM_Mute_send();
				flag = true;
				break;
			case R.id.gameactivity_volumedown:
				cmd = cmdSend.cmd_VOLUM_Down_send();
				flag = true;
				break;
			case R.id.gameactivity_volumeup:
				cmd = cmdSend.cmd_VOLUM_Up_send();
				flag = true;
				break;
			// The play/stop command is sent on every press, and the image swap below happens on
			// the phone side only.
			case R.id.gameactivity_play:
				cmd = cmdSend.cmd_ITEM_Play_Stop_send();
				// playImageShown tracks the picture only, true while the play image is showing.
				// Each press flips it on the phone side, whatever the computer's player state.
				if (playImageShown == true) {
					imbtns[4].setBackgroundResource(R.drawable.gameactivity_stop);
					playImageShown = false;
				} else {
					imbtns[4].setBackgroundResource(R.drawable.gameactivity_play);
					playImageShown = true;
				}
				flag = true;
				break;
			case R.id.gameactivity_shangyiqu:
				cmd = cmdSend.cmd_ITEM_Up_send();
				flag = true;
				break;
			case R.id.gameactivity_kuaitui:
				cmd = cmdSend.cmd_Item_Backward_send();
				flag = true;
				break;
			case R.id.gameactivity_kuaijin:
				cmd = cmdSend.cmd_Item_Forward_send();
				flag = true;
				break;
			case R.id.gameactivity_xiayiqu:
				cmd = cmdSend.cmd_ITEM_Down_send();
				flag = true;
				break;
		}
		if(flag)
			m_SocketConnect.sendCMD(cmd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_SocketConnect.ShutDownConnection();
	}
}
