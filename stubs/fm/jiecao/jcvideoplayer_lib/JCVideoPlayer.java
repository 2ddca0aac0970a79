// Stand-in for the JiaoZi video player library (not served here): a frame that plays a url in the
// device's VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Only one player plays at a time: starting one releases the one that played before.
 */
public class JCVideoPlayer extends FrameLayout {

    private static JCVideoPlayer current;
    protected VideoView videoView;

    public JCVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Puts a VideoView over the player's content and starts the url in it.
     */
    protected void startVideo(String url) {
        releaseAllVideos();
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        current = this;
    }

    /**
     * Stops the playing video and removes its VideoView, so the player's content shows again.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.videoView.stopPlayback();
            current.removeView(current.videoView);
            current.videoView = null;
            current = null;
        }
    }
}
