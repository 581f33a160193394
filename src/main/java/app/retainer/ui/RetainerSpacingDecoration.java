/*
 * Gives each RecyclerView child a left inset equal to the configured spacing, and a smaller one to
 * the child at the retainer list's last position. The other three sides are not set here.
 */
package app.retainer.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selraro.idiom.app.business.home.entity.RetainerListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RetainerSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int spacing;
   public final List<RetainerListBean> retainers;

   public RetainerSpacingDecoration(int spacing, @NotNull List<RetainerListBean> list) {
      super();
      this.spacing = spacing;
      this.retainers = list;
   }

   @Override
   public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
      // the last item gets a third of the spacing
      if (parent.getChildLayoutPosition(view) != this.retainers.size() - 1) {
         outRect.left = this.spacing;
      } else {
         // Integer division: a spacing of 30 gives 10 and a spacing of 10 gives 3. The last
         // position comes from the list size, so the list must hold the same items the adapter
         // shows, or a different child gets the smaller gap.
         outRect.left = this.spacing / 3;
      }

   }
}
