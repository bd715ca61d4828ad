package flatbuffers;

import S.c_2;

/**
 * Adds no members and reads only through the inherited short accessor.
 */
public final class Record extends c_2 {}
