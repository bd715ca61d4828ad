/*
 * Mutable holder pairing an enabled flag and a dirty flag with a TypedHolder config.
 */
package model;

import app.ui.TypedHolder;

public final class Options {
    public boolean enabled;
    public TypedHolder config;
    public boolean dirty;
}
