/*
 * A Composer that matches typed pinyin against entries carrying apostrophe-separated pinyin, and
 * preloads six particle entries into a shared static list. setInput must run before matches, and
 * segmenter must be set before setInput: it segments the typed text, stores the apostrophe-joined
 * result in segmentedText and sets the initial from its first character before passing the raw
 * input on. matches then compares that segmentation part by part with each entry's pinyin, and
 * dictionary files are read through DictionaryReader in its mode-0 form.
 */
package chinese.dict;

import app.ime.input.ChatUtils;

import composer.BaseEntry;
import composer.Composer;
import segment.Segmenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ParticleMatcher extends Composer
{
  /**
   * Built once at class load from three parallel arrays, each index giving simplified text,
   * traditional text and pinyin.
   */
  public static final ArrayList particles = new ArrayList();
  public Segmenter segmenter;
  public String segmentedText;

  public ParticleMatcher(Context context, Integer action)
  {
    super(context, action);
  }

  static
  {
    String[] chn = {"的", "地", "得", "了", "去", "吗"};
    String[] tcn = {"的", "地", "得", "了", "去", "嗎"};
    String[] pin = {"de", "de", "de", "le", "qu", "ma"};
    for (int i = 0; i < chn.length; i++)
    {
      ParticleEntry c = new ParticleEntry();
      c.text = chn[i];
      c.traditional = tcn[i];
      c.pinyin = pin[i];
      particles.add(c);
    }
  }

  @Override
  public final DictionaryReader openReader(Context context, char initial)
  {
    return new DictionaryReader(context, initial);
  }

  @Override
  public final boolean matches(BaseEntry e)
  {
    // Empty segmentation matches nothing. If "h" is not in Segmenter.syllables, segmentedText
    // "ni'h" matches pinyin "ni'hao", since a listed part must be equal and any other part only a
    // prefix.
    if (segmentedText.equals("")) return false;
    ParticleEntry ce = (ParticleEntry) e;
    String[] parts = segmentedText.split("'"); 
    if (ce.pinyinParts == null) ce.pinyinParts = ce.pinyin.split("'");
    String[] mparts = ce.pinyinParts;
    int p = 0;
    // An entry with fewer parts than the input can't match; extra trailing parts in the entry are
    // allowed.
    if (mparts.length < parts.length) return false;
    for (String s: parts)
    {
      if (Segmenter.syllables.contains(s))
        {if (!mparts[p].equals(parts[p])) return false;}
      else {if (!mparts[p].startsWith(parts[p])) return false;}
      p++;
    }
    return true;
  }

  @Override
  public final void setInput(String s)
  {
    if (s.equals(""))
    {
      setInitial(null);
      segmentedText = "";
      super.setInput(s);
      return;
    }
    // Each apostrophe-separated part is segmented; the last segmentation found for it is used
    List<String> cs = new ArrayList<String>();
    for (String part: s.split("'"))
    {
      // results is read back after segment, so it is replaced before each part to keep earlier
      // parts' segmentations out.
      segmenter.results = new ArrayList();
      segmenter.segment(part, 0, new ArrayList());
      ArrayList results = segmenter.results;
      List<String> last = results.size() == 0 ? null : (List<String>) results.get(results.size()-1);
      if (last == null)
      {
        cs = null;
        break;
      }
      cs.addAll(last);
    }
    // When any part can't be segmented, the last character of the stored input is dropped and
    // setInput retries, repeating until a segmentable prefix or empty input is reached.
    if (cs == null)
    {
      if (input.equals("")) return;
      input = input.substring(0, input.length()-1);
      setInput(input);
      return;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < cs.size(); i++)
    {
      if (i != 0) sb.append("'");
      sb.append(cs.get(i));
    }
    String ts = sb.toString();
    // split drops a trailing apostrophe, so it is re-added to keep the explicit boundary; if "ni"
    // segments as itself, "ni'" gives "ni'" rather than "ni".
    char e = s.charAt(s.length()-1);
    if (e == '\'') ts = ChatUtils.concat(ts, "'");
    segmentedText = ts;
    setInitial(segmentedText.charAt(0));
    super.setInput(s);
  }
}
