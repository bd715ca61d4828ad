/*
 * Concrete, empty subclass of Table that adds no members of its own.
 */
package flatbuffers;

public final class Record extends Table {}
