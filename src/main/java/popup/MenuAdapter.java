package popup;

/**
 * A menu that can be opened and closed; a plain menu is its own controller.
 */
public class MenuAdapter {
    public boolean active;

    public MenuAdapter getController() {
        return this;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
