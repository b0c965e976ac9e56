/*
 * Holds the four TextViews of one list row, looked up once by id when the holder is built so later
 * binding can reuse them.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

public final class ProgramViewHolder extends i1.U_2 {
   public final TextView primaryText;
   public final TextView secondaryText;
   public final TextView detailText;
   public final TextView extraText;

   public ProgramViewHolder(View view) {
      super(view);
      // Each lookup is passed to X1.g_2.d with the text findViewById(...) before it is cast to
      // TextView.
      View findViewById = view.findViewById(2131362255);
      X1.g_2.d(findViewById, "findViewById(...)");
      this.primaryText = (TextView)findViewById;
      View findViewById2 = view.findViewById(2131362256);
      X1.g_2.d(findViewById2, "findViewById(...)");
      this.secondaryText = (TextView)findViewById2;
      View findViewById3 = view.findViewById(2131362254);
      X1.g_2.d(findViewById3, "findViewById(...)");
      this.detailText = (TextView)findViewById3;
      View findViewById4 = view.findViewById(2131362253);
      X1.g_2.d(findViewById4, "findViewById(...)");
      this.extraText = (TextView)findViewById4;
   }
}
