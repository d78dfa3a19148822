/*
 * Handles two buttons of the remote-config demo, selected by mode: mode 0 looks up a value, and
 * any other mode asks for confirmation before a fetch.
 */
package demo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class ActionClickListener implements View.OnClickListener {
    public final DemoRemoteConfigFragment host;
    public final int mode;

    public ActionClickListener(DemoRemoteConfigFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:{
                DemoRemoteConfigFragment demoRemoteConfigFragment=host;
                // The key is the text typed into fourthView. The looked-up string is shown in
                // fifthView, or a fixed notice is shown when the string is empty.
                final String s1 = demoRemoteConfigFragment.remoteConfig.getValueAsString(((EditText) demoRemoteConfigFragment.binding.fourthView).getText().toString());
                final String message= s1.isEmpty() ? "key或value为空" : s1;
                ((TextView)demoRemoteConfigFragment.binding.fifthView).setText(message);
                break;
            }
            default:{
                Fragment fragment=host;
                int positionDefault=DemoRemoteConfigFragment.POSITION_DEFAULT;
                //Pop 确认信息
                AlertDialog.Builder builder=new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle("注意");
                builder.setMessage("接口频率限制每个设备20次/小时，请珍惜机会");
                builder.setNegativeButton(android.R.string.cancel, null);
                // Pressing OK hands the fragment to DialogClickListener kind 0, which starts the
                // remote fetch; the cancel button has no listener and only closes the dialog.
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener((Object) fragment, 0));
                builder.show();
                break;
            }
        }
    }

}
