// Stand-in for the support library v7 ThemedSpinnerAdapter, which no registry here serves: the
// platform's interface, and a Helper that inflates drop-down views in the drop-down theme.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

public interface ThemedSpinnerAdapter extends android.widget.ThemedSpinnerAdapter {

    final class Helper {
        private final Context context;
        private LayoutInflater dropDownInflater;

        public Helper(Context context) {
            this.context = context;
        }

        public void setDropDownViewTheme(Resources.Theme theme) {
            dropDownInflater = theme == null ? null
                    : LayoutInflater.from(new ContextThemeWrapper(context, theme));
        }

        public Resources.Theme getDropDownViewTheme() {
            return dropDownInflater == null ? null : dropDownInflater.getContext().getTheme();
        }

        public LayoutInflater getDropDownViewInflater() {
            return dropDownInflater != null ? dropDownInflater : LayoutInflater.from(context);
        }
    }
}
