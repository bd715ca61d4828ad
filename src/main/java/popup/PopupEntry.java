package popup;

/**
 * A submenu: the item it opens from and the menu that holds it.
 */
public class PopupEntry extends MenuAdapter {
    public Object anchor;
    public MenuAdapter presenter;
}
