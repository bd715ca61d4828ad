/*
 * Dictionary entry adding pinyin, plus its apostrophe-split parts cached lazily by
 * ParticleMatcher.
 */
package chinese.dict;

import composer.BaseEntry;

public final class ParticleEntry extends BaseEntry
{
  public String pinyin;
  public String[] pinyinParts;

  @Override
  public final String toString()
  {
    return text+" "+traditional+" "+pinyin;
  }
}
