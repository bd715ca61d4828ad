/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with its numeric id, an
 * optional CommandHandler and an optional command class, and predefines a table of such actions in
 * a static block. Every constructor path ends in the five-argument constructor, which builds the
 * platform action from the id and label whenever no action object is passed, so the action field
 * is always filled after construction. Identity, hashing and getId come from that wrapped action,
 * while toString resolves a readable name through AccessibilityNodeInfoCompat. The static block
 * builds the table once at class load, choosing per platform level whether to reuse a framework
 * constant or build the action from a resource id.
 */
package accessibility.compat;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
   
   public static final AccessibilityActionCompat ACTION_CLICK;
   public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
   public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
   public static final AccessibilityActionCompat ACTION_EXPAND;
   public static final AccessibilityActionCompat ACTION_COLLAPSE;
   public static final AccessibilityActionCompat ACTION_DISMISS;
   public static final AccessibilityActionCompat ACTION_SCROLL_UP;
   public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
   /**
    * Held as Object but read back by getId and toString as an
    * AccessibilityNodeInfo.AccessibilityAction, so any object passed to the constructor must be
    * that type or those methods throw ClassCastException.
    */
   public final Object action;
   /**
    * Kept separately from the wrapped action; toString looks the symbolic name up from this value,
    * not from the action's own id.
    */
   public final int actionId;
   public final CommandHandler commandHandler;
   /**
    * Optional class attached to the action; the static table sets it for some entries, such as
    * MoveAtGranularityCommand or SetTextCommand, and leaves it null for the rest.
    */
   public final Class commandClass;
   
   /**
    * Id-only form with no label, handler or command class, so the platform action is built from
    * the id and a null label.
    */
   public AccessibilityActionCompat(int actionId) {
      this((Object)null, actionId, (String)null, (CommandHandler)null, (Class)null);
   }
   
   public AccessibilityActionCompat(int actionId, Class commandClass) {
      this((Object)null, actionId, (String)null, (CommandHandler)null, commandClass);
   }
   
   /**
    * A non-null action is stored as given; otherwise a new platform action is built from actionId
    * and label, so with a null action and actionId 16 the result wraps an action whose getId is
    * 16.
    */
   public AccessibilityActionCompat(Object action, int actionId, String label, CommandHandler commandHandler, Class commandClass) {
      this.actionId = actionId;
      this.commandHandler = commandHandler;
      if(action == null) {
         this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
      } else {
         this.action = action;
      }
      
      this.commandClass = commandClass;
   }
   
   /**
    * Reads the id back from the wrapped platform action rather than returning actionId; for
    * entries built from a framework constant the two values come from different sources.
    */
   public int getId() {
      return ((AccessibilityNodeInfo.AccessibilityAction)this.action).getId();
   }
   
   /**
    * Equality is decided by the wrapped action alone; actionId, commandHandler and commandClass
    * are not compared, so two wrappers around equal actions but with different command classes are
    * equal.
    */
   public boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(!(other instanceof AccessibilityActionCompat)) {
         return false;
      } else {
         AccessibilityActionCompat that = (AccessibilityActionCompat)other;
         if(this.action == null) {
            if(that.action != null) {
               return false;
            }
         } else if(!this.action.equals(that.action)) {
            return false;
         }
         return true;
      }
   }
   
   /**
    * Hashes only the action, matching equals so equal wrappers share a hash code.
    */
   public int hashCode() {
      return this.action != null?this.action.hashCode():0;
   }
   
   /**
    * Produces the prefix followed by the symbolic name of actionId, or the action's label when
    * that name is ACTION_UNKNOWN and a label exists; an unknown id labelled "Archive" yields
    * "AccessibilityActionCompat: Archive".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AccessibilityActionCompat: ");
      String actionSymbolicName = AccessibilityNodeInfoCompat.getActionSymbolicName(this.actionId);
      if(actionSymbolicName.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel() != null) {
         actionSymbolicName = ((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel().toString();
      }
      
      builder.append(actionSymbolicName);
      return builder.toString();
   }
   
   static {
      // Standard actions with ids doubling from 1 upward; only some are kept in public fields, and
      // several carry a command class.
      new AccessibilityActionCompat(1);
      new AccessibilityActionCompat(2);
      new AccessibilityActionCompat(4);
      new AccessibilityActionCompat(8);
      ACTION_CLICK = new AccessibilityActionCompat(16);
      new AccessibilityActionCompat(32);
      new AccessibilityActionCompat(64);
      new AccessibilityActionCompat(128);
      new AccessibilityActionCompat(256, MoveAtGranularityCommand.class);
      new AccessibilityActionCompat(512, MoveAtGranularityCommand.class);
      new AccessibilityActionCompat(1024, MoveHtmlCommand.class);
      new AccessibilityActionCompat(2048, MoveHtmlCommand.class);
      ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
      ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
      new AccessibilityActionCompat(16384);
      new AccessibilityActionCompat(32768);
      new AccessibilityActionCompat(65536);
      new AccessibilityActionCompat(131072, SetSelectionCommand.class);
      ACTION_EXPAND = new AccessibilityActionCompat(262144);
      ACTION_COLLAPSE = new AccessibilityActionCompat(524288);
      ACTION_DISMISS = new AccessibilityActionCompat(1048576);
      new AccessibilityActionCompat(2097152, SetTextCommand.class);
      // Platform level read once and used below to pick, per entry, the framework constant on
      // levels that have it or null on older ones.
      int i = Build.VERSION.SDK_INT;
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, (String)null, (CommandHandler)null, ScrollToPositionCommand.class);
      ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, (String)null, (CommandHandler)null, (Class)null);
      ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, (String)null, (CommandHandler)null, (Class)null);
      // Below level 29 the first argument is null, so the constructor builds a platform action
      // from the resource id and a null label instead of reusing the framework constant.
      new AccessibilityActionCompat(i >= 29?AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP:null, android.R.id.accessibilityActionPageUp, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 29?AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN:null, android.R.id.accessibilityActionPageDown, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 29?AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT:null, android.R.id.accessibilityActionPageLeft, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 29?AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT:null, android.R.id.accessibilityActionPageRight, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, (String)null, (CommandHandler)null, SetProgressCommand.class);
      new AccessibilityActionCompat(i >= 26?AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW:null, android.R.id.accessibilityActionMoveWindow, (String)null, (CommandHandler)null, MoveWindowCommand.class);
      new AccessibilityActionCompat(i >= 28?AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP:null, android.R.id.accessibilityActionShowTooltip, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 28?AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP:null, android.R.id.accessibilityActionHideTooltip, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 30?AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD:null, android.R.id.accessibilityActionPressAndHold, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 30?AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER:null, android.R.id.accessibilityActionImeEnter, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 32?AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START:null, android.R.id.accessibilityActionDragStart, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 32?AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP:null, android.R.id.accessibilityActionDragDrop, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 32?AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL:null, android.R.id.accessibilityActionDragCancel, (String)null, (CommandHandler)null, (Class)null);
      new AccessibilityActionCompat(i >= 33?AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS:null, android.R.id.accessibilityActionShowTextSuggestions, (String)null, (CommandHandler)null, (Class)null);
      // The level-34 action object comes through Api34Impl rather than a direct framework
      // constant.
      new AccessibilityActionCompat(i >= 34?Api34Impl.getActionScrollInDirection():null, android.R.id.accessibilityActionScrollInDirection, (String)null, (CommandHandler)null, (Class)null);
   }
}
