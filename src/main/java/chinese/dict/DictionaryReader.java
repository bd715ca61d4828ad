/*
 * Reads a UTF-8 word list from the app's assets line by line and turns each line into a dictionary
 * entry on demand. The asset path is built from the path argument, the initial character and the
 * suffix Word.mpim, and the stream is opened in the constructor. readEntry pulls lines only until
 * the requested index exists, caching every parsed entry in entries so later lookups of earlier
 * lines read nothing. Once the file ends the stream is closed and further misses return null.
 */
package chinese.dict;

import app.ime.input.ChatUtils;

import composer.BaseEntry;
import rawdict.RawEntry;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class DictionaryReader
{
  public final char initial;
  public InputStream is;
  public BufferedReader br;
  public final ArrayList entries;
  /**
   * 0 parses each line as space-separated text, traditional and pinyin; any other value keeps the
   * whole line as a RawEntry. The four-argument constructor leaves it at 0, and the shorter
   * constructors set it after delegating.
   */
  public int mode;

  public DictionaryReader(Context context, String path, char initial, byte marker)
  {
    this.initial = initial;
    close();
    AssetManager assetManager = context.getAssets();
    try
    {
      is = assetManager.open(ChatUtils.concat("word/"+path+"/", initial+"Word.mpim"));
      br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
    } catch (IOException e)
    {
      // A missing or unreadable asset surfaces as an unchecked RuntimeException.
      throw new RuntimeException(e);
    }
    entries = new ArrayList();
  }

  public DictionaryReader(Context context, String path, char initial)
  {
    this(context, path, initial, (byte) 0);
    mode = 1;
  }

  public DictionaryReader(Context context, char initial)
  {
    this(context, "chinese", initial, (byte) 0);
    mode = 0;
  }

  public final void close()
  {
    if (is != null)
    {
      try
      {
        is.close();
      } catch (IOException e)
      {
        throw new RuntimeException(e);
      }
      is = null;
    }
    if (br != null)
    {
      try
      {
        br.close();
      } catch (IOException e)
      {
        throw new RuntimeException(e);
      }
      br = null;
    }
  }

  /**
   * On a fresh reader readEntry(2) reads three lines to fill indices 0 to 2; a later readEntry(1)
   * returns the cached entry without reading.
   */
  public final BaseEntry readEntry(int line)
  {
    BaseEntry ce;
    while (entries.size() < line+1)
    {
      if (br != null)
      {
        try
        {
          String l = br.readLine();
          if (l != null)
          {
            switch (mode)
            {
              case 0:
                // Mode-0 lines need at least three space-separated fields; fewer makes the
                // indexing below throw ArrayIndexOutOfBoundsException.
                String[] sp = l.split(" ");
                ce = new ParticleEntry();
                ce.text = sp[0];
                ce.traditional = sp[1];
                ((ParticleEntry)ce).pinyin = sp[2];
                break;
              default:
                ce = new RawEntry();
                ce.text = l;
              break;
            }
          }
          else
          {
            ce = null;
            close();
            br = null;
          }
        } catch (IOException e)
        {
          throw new RuntimeException(e);
        }
      }
      else ce = null;
      if (ce == null) return null;
      entries.add(ce);
    }
    return (BaseEntry) entries.get(line);
  }
}
