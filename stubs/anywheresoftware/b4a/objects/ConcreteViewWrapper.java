// Stand-in for the B4A runtime: a wrapper of any view (the B4A type View).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
