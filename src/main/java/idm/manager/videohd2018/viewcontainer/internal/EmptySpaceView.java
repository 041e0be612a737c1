/*
 * Shows the free space of the download directory root in a text view, coloured as a warning when
 * it is under a tenth of the total. update reads both sizes from StorageStats and hides the whole
 * container when either size is unavailable.
 */
package idm.manager.videohd2018.viewcontainer.internal;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.SizeFormatter;
import idm.manager.videohd2018.util.StorageStats;

import java.math.BigInteger;

public final class EmptySpaceView {

    private Activity activity;
    private View container;
    private TextView amountText;
    /**
     * null marks the theme colour as not captured yet.
     */
    private Integer defaultColor;

    public EmptySpaceView(Activity activity, View parent) {
        this.activity = activity;
        this.container = parent.findViewById(R.id.emptySpaceContainer);
        amountText = (TextView) container.findViewById(R.id.emptySpaceAmount);
    }

    public final void update() {
        String path = Settings.getDownloadDirectoryRoot();
        BigInteger availableSpace = StorageStats.getAvailableBytes(path);
        BigInteger totalSpace = StorageStats.getTotalBytes(path);
        if (availableSpace != null && totalSpace != null) {
            container.setVisibility(View.VISIBLE);
            // longValue keeps only the low 64 bits, which covers any real storage size.
            long availableSpaceInBytes = availableSpace.longValue();
            amountText.setText(String.format("%s%s",
                    SizeFormatter.formatBytes(availableSpaceInBytes),
                    SizeFormatter.chooseUnit(availableSpaceInBytes).getSymbol()));
            long totalSpaceInBytes = totalSpace.longValue();
            // This uses integer division. Example: for 64,000,000,000 total bytes the threshold is
            // 6,400,000,000, so 6,000,000,000 free bytes counts as low.
            boolean freeSpaceLow = (availableSpaceInBytes < totalSpaceInBytes / 10);
            // The default colour is captured before any warning colour is applied, so a later
            // update can restore the theme colour.
            if (defaultColor == null) {
                defaultColor = amountText.getTextColors().getDefaultColor();
            }
            int color = freeSpaceLow ? ContextCompat.getColor(activity, R.color.spaceLowMsgColor)
                    : defaultColor;
            amountText.setTextColor(color);
        } else {
            container.setVisibility(View.GONE);
        }
    }

}
