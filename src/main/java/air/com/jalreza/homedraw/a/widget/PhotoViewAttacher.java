package air.com.jalreza.homedraw.a.widget;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * PhotoView's zoom attacher with what JMMPictureNoteViewGroup asks of it: a scale lock (while
 * drawing, touches are left to the notes), the display and the zoom (supplementary) matrices copied
 * into a given Matrix, and a listener told of each drag.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    private boolean lockScale;
    private OnDragChangeListener dragChangeListener;

    public interface OnDragChangeListener {
        void onDragChange(float dx, float dy);
    }

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public void SetLockScale(boolean lock) {
        lockScale = lock;
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        dragChangeListener = listener;
    }

    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDisplayMatrix());
    }

    public void getSuppMatrix(Matrix matrix) {
        try {
            Field field = uk.co.senab.photoview.PhotoViewAttacher.class.getDeclaredField("mSuppMatrix");
            field.setAccessible(true);
            matrix.set((Matrix) field.get(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        return !lockScale && super.onTouch(v, ev);
    }

    @Override
    public void onDrag(float dx, float dy) {
        super.onDrag(dx, dy);
        if (dragChangeListener != null) {
            dragChangeListener.onDragChange(dx, dy);
        }
    }
}
