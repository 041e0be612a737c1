// Stand-in for the support library's ActionBarDrawerToggle under its shortened name
// android.support.v7.app.d: puts a drawer icon on the toolbar's navigation button, which opens or
// closes the drawer (unless locked).
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class d {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final Drawable icon;

    public d(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        TypedArray attrs = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorControlNormal});
        int color = attrs.getColor(0, 0xDE000000);
        attrs.recycle();
        icon = new MenuIcon(color, toolbar.getResources().getDisplayMetrics().density);
    }

    /** syncState(): shows the drawer icon on the navigation button, which toggles the drawer. */
    public void a() {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.toggle();
            }
        });
    }

    /** onConfigurationChanged(Configuration) without its argument: syncs again. */
    public void b() {
        a();
    }

    /** onOptionsItemSelected(MenuItem): the activity handles android.R.id.home itself. */
    public boolean a(MenuItem item) {
        return false;
    }

    /** Three horizontal bars, 18 x 12 dp, in a 24 dp square. */
    private static final class MenuIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MenuIcon(int color, float density) {
            paint.setColor(color);
            this.density = density;
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left + 3 * density;
            float top = getBounds().top + 6 * density;
            for (int i = 0; i < 3; i++) {
                canvas.drawRect(left, top + i * 5 * density, left + 18 * density, top + (i * 5 + 2) * density, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.round(24 * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.round(24 * density);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
