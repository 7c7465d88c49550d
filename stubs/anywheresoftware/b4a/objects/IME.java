// Stand-in for the B4A runtime: IME, the soft keyboard. Raises <event>_heightchanged(newHeight,
// oldHeight) when the activity's height changes and <event>_handleaction for an EditText's action
// key (the sub returns true to consume it).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void AddHeightChangedEvent(final BA ba) {
        ba.vg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                int height = bottom - top, oldHeight = oldBottom - oldTop;
                // The first layout (from no height) is not a change; the sub runs after the layout pass.
                if (oldHeight > 0 && height != oldHeight)
                    ba.raiseEventFromUI(IME.this, eventName + "_heightchanged", height, oldHeight);
            }
        });
    }

    public void AddHandleActionEvent(EditText editText, final BA ba) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter: the sub sees the down event; the up event comes only after a consumed down.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                return Boolean.TRUE.equals(ba.raiseEvent(v, eventName + "_handleaction"));
            }
        });
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, 0);
    }

    public void HideKeyboard(BA ba) {
        imm(ba.context).hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
