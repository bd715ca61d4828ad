package rawdict;

import composer.BaseEntry;

/**
 * An entry that is the whole line, as in the English word lists.
 */
public final class RawEntry extends BaseEntry {
}
