/*
 * Static helpers that forward to AccessibilityNodeInfo methods, wrapping returned nodes and
 * collection item infos in the compat types. Nodes returned by getChild and getParent are wrapped
 * only when non-null, so callers receive null wherever the platform returns no node.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoUtils
{

   /**
    * Builds the platform CollectionItemInfo through its Builder with every field set from the
    * arguments, then wraps the built object in CollectionItemInfoCompat.
    */
   public static CollectionItemInfoCompat createCollectionItemInfo(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
      return new CollectionItemInfoCompat((new android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo.Builder()).setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
   }

   /**
    * Both ints are passed unchanged to the platform getChild.
    */
   public static AccessibilityNodeInfoCompat getChild(AccessibilityNodeInfo source, int row, int column)
   {
      AccessibilityNodeInfo child = source.getChild(row, column);
      return child != null?new AccessibilityNodeInfoCompat(child, 0):((AccessibilityNodeInfoCompat) null);
   }

   /**
    * The argument must be a platform CollectionItemInfo; any other object fails the cast with
    * ClassCastException.
    */
   public static String getColumnTitle(Object collectionItemInfo)
   {
      return ((AccessibilityNodeInfo.CollectionItemInfo)collectionItemInfo).getColumnTitle();
   }

   public static String getRowTitle(Object collectionItemInfo)
   {
      return ((AccessibilityNodeInfo.CollectionItemInfo)collectionItemInfo).getRowTitle();
   }

   public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo source)
   {
      return source.getExtraRenderingInfo();
   }

   /**
    * A null parent from the platform is returned as null rather than wrapped.
    */
   public static AccessibilityNodeInfoCompat getParent(AccessibilityNodeInfo source, int accessibilityViewId)
   {
      AccessibilityNodeInfo parent = source.getParent(accessibilityViewId);
      return parent != null?new AccessibilityNodeInfoCompat(parent, 0):((AccessibilityNodeInfoCompat) null);
   }

   public static String getUniqueId(AccessibilityNodeInfo source)
   {
      return source.getUniqueId();
   }

   public static boolean isTextSelectable(AccessibilityNodeInfo source)
   {
      return source.isTextSelectable();
   }

   public static void setTextSelectable(AccessibilityNodeInfo source, boolean selectable)
   {
      source.setTextSelectable(selectable);
   }

   public static void setUniqueId(AccessibilityNodeInfo source, String id)
   {
      source.setUniqueId(id);
   }
   
}
