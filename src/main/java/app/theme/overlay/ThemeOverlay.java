package app.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * 从 attrs 中读取 overlay 主题属性，创建带 overlay 的 Context。
 */
public abstract class ThemeOverlay {
    /**
     * Index 0 is android:theme and index 1 is the fallback; wrapWithOverlay reads them by these
     * positions.
     */
    public static final int[] themeAttrs = {
        android.R.attr.theme,
        2130904055
    };
    public static final int[] overlayAttrs = { 2130903727 };

    /**
     * 从 attrs 读取 overlay 主题属性，如果有则创建带 overlay 的 Context。
     * @param context 原始 Context
     * @param attrs XML 属性集
     * @param defStyleAttr 默认 attr（从构造函数继承）
     * @param defStyleRes 默认 style（从构造函数继承）
     * @return 带 overlay 的新 Context，或原始 Context（无 overlay 时）
     */
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayRes = a.getResourceId(0, 0);
        a.recycle();
        
        // 避免重复应用同一个 overlay
        boolean alreadyApplied = context instanceof ContextThemeWrapper && 
            ((ContextThemeWrapper)context).getThemeResId() == overlayRes;
        
        // The overlay applies only when the attribute names a style and the context is not already
        // a ContextThemeWrapper holding that same id. Otherwise the caller's context comes back unchanged.
        if (overlayRes != 0 && !alreadyApplied) {
            ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, overlayRes);

            // 读取 attrs 中的主题引用（android:theme 优先），并叠加到 Context 的 Theme 上
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int user = ta.getResourceId(0, 0);
            int fallback = ta.getResourceId(1, 0);
            ta.recycle();

            // android:theme wins; the second attribute is used only when the first resolves to 0.
            int theme = (user != 0) ? user : fallback;
            if (theme != 0) {
                // Passing true makes this style's values replace ones the overlay already set.
                overlayContext.getTheme().applyStyle(theme, true);
            }

            return overlayContext;
        }
        return context;
    }
}
