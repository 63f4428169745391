/*
 * Holds integer resource identifiers as compile-time constants so other code can refer to them by
 * name, including two skeleton entries.
 */
package app.skeleton.res;

public final class SkeletonIds {

    public static final int notification_action_color_filter = 0x7f0601b8;
    public static final int notification_icon_bg_color = 0x7f0601b9;
    public static final int ripple_material_light = 0x7f060200;
    public static final int secondary_text_default_material_light = 0x7f060202;

    public static final int skeleton_mask = 0x7f060206;

    public static final int skeleton_shimmer = 0x7f060207;
}
