/*
 * Builds the keyboard's tool panel: a result row with a loading indicator and a close label, above
 * three rows of tappable items for conversion, translation, encryption, QR and AI actions. Each
 * item's listener carries a numeric action code. The static request helpers share one flow: ignore
 * the tap while the indicator runs, vibrate per settings, read the selected text or select all,
 * start the indicator, then post a map through AiApi with success and failure callbacks. The
 * untyped fields are reused: the picker factories read resultView as AppSettings2 and dialog and
 * service as strings, while the main constructor stores a service and a LoadingDotsView in them.
 */
package app.ime.input;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import app.ai.chat.ResponseCallback;
import app.ai.chat.ToolClickListener;
import app.ai.chat.ToolMenuHandler;
import settings.AppSettings;
import settings.AppSettings2;
import config.PasswordStore;
import ui.dialog.DialogBuilder;
import app.ui.TypedHolder;
import http.HttpCallback;
import io.gitee.lhcyh.mpim.service.MpimService;
import ui.listener.TapListener;
import ui.panel.ContentPanel;
import ui.panel.SlideSection;
import ui.panel.SliderRow;
import v1.AiApi;
import util.FontUtils;
import app.emoji.IconTextView;
import app.emoji.LoadingDotsView;
import widget.wheel.WheelView;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import res.ResourceColors;


public final class ToolPanel extends StackLayout {
  /* 对话框 */
  public Object dialog;
  
  /* 输入法服务 */
  public Object service;
  
  /* 结果视图 */
  public Object resultView;
  
  /* 用户设置 */
  public AppSettings settings;

  /**
   * The service is where text is read from and committed to; getInputText, commitInput and the
   * request helpers cast it back to MpimService.
   */
  public ToolPanel(MpimService service, Context context) {
    super(context);
    this.service = service;
    
    /* 工具栏面板 */
    orientation = 2;
    setWidth("100%");
    setFillColor(ResourceColors.getColor(context, 2131034211));
    
    /* 初始化用户设置 */
    settings = (AppSettings) FontUtils.load(context, AppSettings.class);
    if (settings == null) {
        settings = new AppSettings();
    }
    
    /* 结果显示面板 */
    StackLayout resultPanel = new StackLayout(view.getContext());
    resultPanel.setWidth("100%");
    resultPanel.distribution = 5;
    resultPanel.alignment = 3;
    resultPanel.applyPaddingEach("3dp", "1dp", "3dp", null);
    
      /* 结果文本视图 */
    LoadingDotsView loadingView = new LoadingDotsView(view.getContext());
    // The request helpers cast resultView back to LoadingDotsView to check isRunning, start it and
    // show messages.
    resultView = loadingView;
    resultPanel.addChild(loadingView);
    
      /* 》按钮 */
    TextLabel closeLabel = new TextLabel(view.getContext(), "》");
    closeLabel.setTypeface(TextLabel.typeface);
    closeLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
    closeLabel.setTextSize("28dp");
    // Every ToolClickListener receives this panel and an action code; what each code does is
    // decided inside ToolClickListener.
    closeLabel.setOnSingleTapListener(new ToolClickListener(this, 8));
    resultPanel.addChild(closeLabel);
    
      /* 将结果面板添加到主视图 */
    addChild(resultPanel);
    
    /* 工具面板容器 */
    StackLayout toolContainer = new StackLayout(view.getContext());
    toolContainer.setWidth("100%");
    toolContainer.orientation = 2;
    
      /* 第一排：转换工具 */
    StackLayout group1 = createRow();
    group1.addChild(createMenuItem("转简体", 2131689493, new ToolClickListener(this, 12)));
    group1.addChild(createMenuItem("转繁体", 2131689492, new ToolClickListener(this, 13)));
    group1.addChild(createMenuItem("转拼音", 2131689495, new ToolClickListener(this, 0)));
    group1.addChild(createMenuItem("文本加密", 2131689478, new ToolClickListener(this, 1)));
    group1.addChild(createMenuItem("文本解密", 2131689476, new ToolClickListener(this, 2)));
    toolContainer.addChild(group1);
    
      /* 第二排：翻译工具 */
    StackLayout group2 = createRow();
    group2.addChild(createMenuItem("译为中文", 2131689490, new ToolClickListener(this, 3)));
    group2.addChild(createMenuItem("译为英文", 2131689491, new ToolClickListener(this, 4)));
    // ToolMenuHandler receives the panel twice, with mode 0 for other languages here and mode 1
    // for the ask-AI item below.
    group2.addChild(createMenuItem("其他语言", 2131689494, new ToolMenuHandler(this,this, 0)));
    group2.addChild(createMenuItem("转二维码", 2131689487, new ToolClickListener(this, 5)));
    toolContainer.addChild(group2);
    
      /* 第三排：AI工具 */
    StackLayout group3 = createRow();
    group3.addChild(createAiItem("问AI", "问", new ToolMenuHandler(this,this, 1)));
    group3.addChild(createAiItem("AI润色", "修", new ToolClickListener(this, 6)));
    group3.addChild(createAiItem("AI续写", "续", new ToolClickListener(this, 7)));
    group3.addChild(createAiItem("文生图", "图", new ToolClickListener(this, 9)));
    toolContainer.addChild(group3);
    
    addChild(toolContainer);
    applyPaddingEach(null, null, null, "40dp");
  }

  /**
   * Leaves service, settings, resultView and dialog unset, so the picker factories below depend on
   * the caller filling resultView, dialog and service first.
   */
  public ToolPanel(Context context) {
    super(context);
  }

  /**
   * Gives the full-width row that the three tool groups share; unlike the panel and tool container
   * it uses orientation 1.
   */
  public StackLayout createRow() {
    StackLayout group = new StackLayout(view.getContext());
    group.setWidth("100%");
    group.orientation = 1;
    group.distribution = 4;
    return group;
  }
  
  /* 处理AI请求 */
  public static void requestAi(ToolPanel panel, String s, String str) {
    // A running indicator means a request is still pending, so a second tap returns before
    // vibrating or reading text.
    if(((LoadingDotsView)panel.resultView).isRunning()) return;
    panel.recordUsage();
    String str1 = panel.getInputText();
    // Null means nothing could be read even after select-all, so the prompt shows and the
    // indicator never starts.
    if(str1==null) {
      ((LoadingDotsView)panel.resultView).showMessage("请先输入文本！");
      return;
    }
    ((LoadingDotsView)panel.resultView).start();
    HashMap map=new HashMap();
    map.put("text",str1);
    // s is the API path. The callbacks go on the request returned here: success goes to a
    // ChatRequest carrying str and mode 3, failure to ToolClickListener action 10.
    ChatRequest request=AiApi.post(s,map,false);
    request.onSuccess=new ChatRequest(panel,panel,str,3);
    request.onFailure=new ToolClickListener(panel,10);
    
  }
  
  /* 处理转换与翻译请求 */
  public static void requestConvert(ToolPanel panel, String str, int type) {
    if(((LoadingDotsView)panel.resultView).isRunning()) return;
    panel.recordUsage();
    String successMsg = "转换成功！";
    String errorMsg = "转换失败！";
    // Type 0 means conversion; any non-zero type counts as translation.
    if(type==0) {
      successMsg = "转换成功！";
      errorMsg = "转换失败！";
    } else {
      successMsg = "翻译成功！";
      errorMsg = "翻译失败！";
    }
    String str1 = panel.getInputText();
    if(str1==null) {
      ((LoadingDotsView)panel.resultView).showMessage("请先输入文本！");
      return;
    }
    ((LoadingDotsView)panel.resultView).start();

    HashMap map=new HashMap();
    map.put("text",str1);
    if(type!=0) {
      // For translation, the target code from ChatUtils.languageCode(type) is sent as "to".
      map.put("to",ChatUtils.languageCode(type));
    }
    ChatRequest request=AiApi.post(str,map,false);

    // ResponseCallback modes 1 and 0 are used here, while requestCrypto uses 3 and 2.
    request.onSuccess = new ResponseCallback(panel, successMsg,1);
    request.onFailure = new ResponseCallback(panel, errorMsg,0);
  }
  
  /**
   * en selects both the message pair and the path, /utils/encrypt or /utils/decrypt. str is sent
   * as "password" alongside the text.
   */
  public static void requestCrypto(ToolPanel panel, boolean en, String str) {
    if(((LoadingDotsView)panel.resultView).isRunning()) return;
    panel.recordUsage();
    String successMsg = "加密成功！";
    String errorMsg = "加密失败！";
    if(en) {
      successMsg = "加密成功！";
      errorMsg = "加密失败！";
    } else {
      successMsg = "解密成功！";
      errorMsg = "解密失败！";
    }
    String pt = "/utils/encrypt"; 
    if(en) {
      pt = "/utils/encrypt";
    } else {
      pt = "/utils/decrypt";
    }
    String str1 = panel.getInputText();
    if(str1==null) {
      ((LoadingDotsView)panel.resultView).showMessage("请先输入文本！");
      return;
    }
    ((LoadingDotsView)panel.resultView).start();
    HashMap map= new HashMap();
    map.put("text",str1);
    map.put("password",str);
    ChatRequest request = AiApi.post(pt, map, false);
    request.onSuccess = new ResponseCallback(panel, successMsg,3);
    request.onFailure = new ResponseCallback(panel, errorMsg,2);
  }
  
  /**
   * Stores a new DialogBuilder in panel.dialog, replacing any earlier one, and dismissDialog later
   * acts on whatever is held there.
   */
  public static void showPasswordDialog(ToolPanel panel, boolean en) {
    panel.recordUsage();
    panel.dialog=new DialogBuilder(panel);
    ((DialogBuilder)panel.dialog).setWidth("60%");

    StackLayout dalPanel=((DialogBuilder)panel.dialog).body;

    dalPanel.orientation = 2;
    dalPanel.distribution = 4;
    dalPanel.setFillColor(ResourceColors.getColor(panel.view.getContext(), 2131034690));
    dalPanel.setBorder(ChatUtils.resolveColor(panel.view,2131034704),"2dp","2dp","2dp","2dp");
    dalPanel.applyPadding("10dp");
    dalPanel.setCornerRadius("5dp");


    TextLabel label=new TextLabel(panel.view.getContext(),"设置密码：");
    label.setTextSize("16dp");
    label.setTextColor(ResourceColors.getColor(panel.view.getContext(),2131034703));

    dalPanel.addChild(label);


    PasswordStore ps=(PasswordStore) FontUtils.load(
      panel.view.getContext(), PasswordStore.class
    );

    // Without a stored PasswordStore, a new one with a default password seeds the wheels.
    if(ps==null) {
      ps=new PasswordStore();
      ps.password="0000";
    }

    ContentPanel wheels=new ContentPanel(panel.view.getContext(),0);
    wheels.orientation = 1;
    wheels.distribution = 4;
    wheels.alignment = 3;
    wheels.setWidth("100%");

    wheels.content=new ArrayList();

    // Four wheels are built, each with the strings "0" to "9" as items and three visible rows.
    for(int n=0;n<4;n++) {
      WheelView wv=new WheelView(wheels.view.getContext());
      wv.visibleCount=3;
      wv.unusedCount=0;
      wv.index=0;
      wv.lastSelected=null;

      wv.orientation = 2;
      wv.distribution = 4;
      wv.alignment = 3;
      wv.applyPadding("6dp");

      wv.items=new ArrayList();
      for(int i=0;i<10;i++) {
        wv.items.add(String.valueOf(i));
      }

      wv.scrollListener=new TypedHolder(12,wv);
      wv.attachGestureDetector();
      wv.views=new ArrayList();

      // With visibleCount 3, mid is 3/2 = 1, so row 1 is the centre: diff 0 gives 35dp and the
      // theme colour. Rows 0 and 2 get diff 1, 25dp and gray.
      int mid=wv.visibleCount/2;
      for(int i=0;i<wv.visibleCount;i++) {
        int diff=Math.abs(i-mid);
        int sz=35-diff*10;
        TextLabel tlv=new TextLabel(
          wv.view.getContext(),
          (String)wv.items.get(i)
        );

        if(i==mid) {
          tlv.setTextColor(
            ResourceColors.getColor(
              wv.view.getContext(),
              2131034703
            )
          );
        } else {
          tlv.setTextColor(Color.GRAY);
        }

        tlv.setTextSize(sz+"dp");

        wv.addChild(tlv);
        wv.views.add(tlv);
      }

      // Index 0 is selected first, so a wheel whose password character matches nothing stays at
      // "0".
      wv.refreshItems(0);

      wheels.addChild(wv);
      ((ArrayList) wheels.content).add(wv);
    }

    String str=ps.password;

    // Each password character selects the equal item on the wheel at the same position; for
    // example "4071" sets the wheels to indexes 4, 0, 7 and 1.
    for(int n=0;n<str.length();n++) {
      String digit = String.valueOf(str.charAt(n));
      WheelView wv=(WheelView) ((ArrayList)wheels.content).get(n);

      for(int i=0;i<wv.items.size();i++) {
        if(((String) wv.items.get(i)).equals(digit)) {
          wv.refreshItems(i);
          break;
        }
      }
    }

      // With vibration on, each wheel gets lastSelected 22L, the same value recordUsage passes to
      // AiApi.vibrate; otherwise it is null.
      if(panel.settings.vibrationEnabled) {
        for(WheelView v : ((ArrayList<WheelView>)wheels.content)) {
          v.lastSelected=22L;
        }
      } else {
        for(WheelView v : ((ArrayList<WheelView>)wheels.content)) {
          v.lastSelected=null;
        }
      }

    dalPanel.addChild(wheels);

    StackLayout con=new StackLayout(panel.view.getContext());
    con.setWidth("100%");
    con.distribution = 4;

    ContentPanel confirm=new ContentPanel(
      panel.view.getContext(),ChatUtils.resolveColor(panel.view,2131034704)
    );
    confirm.setFillColor(
      ResourceColors.getColor(
        panel.view.getContext(),
        2131034703
      )
    );

    TextLabel l1=new TextLabel(panel.view.getContext(),"确认");
    l1.setTextSize("20dp");
    l1.setTextColor(ResourceColors.getColor(panel.view.getContext(),2131034690));
    confirm.addChild(l1);

    // The listener carries the store, the wheels and en, so the chosen digits are read when
    // confirm is tapped, not while building the dialog.
    confirm.setOnSingleTapListener(new DialogBuilder(panel,ps,wheels,en));

    ContentPanel cancel=new ContentPanel(
      panel.view.getContext(),
      ChatUtils.resolveColor(panel.view,2131034704)
    );

    cancel.setFillColor(
      ResourceColors.getColor(
        panel.view.getContext(),
        2131034690
      )
    );

    TextLabel l2=new TextLabel(
        panel.view.getContext(),"取消"
        );
    l2.setTextSize("20dp");
    l2.setTextColor(ResourceColors.getColor(panel.view.getContext(),2131034703));
    cancel.addChild(l2);

    // Cancel goes through ToolClickListener action 11.
    cancel.setOnSingleTapListener(new ToolClickListener(panel,11));

    // Cancel is added before confirm, so it sits first in the button row.
    con.addChild(cancel);

    con.addChild(confirm);
    dalPanel.addChild(con);
  }

  /**
   * Casts dialog and service to String, so this only works on a panel whose fields hold text
   * rather than a dialog and a service.
   */
  public ContentPanel createInputModePicker() {
    ArrayList list=new ArrayList();
    list.add("开启");
    list.add("关闭");
    list.add("跟随系统");
    // nightMode maps to a list index: -1 gives 2 ("跟随系统"), 1 gives 1 ("关闭"), and any other value
    // gives 0 ("开启").
    int value = settings.nightMode;
    int initialValue = 0;
    if (value == -1) {
        initialValue = 2;
    } else if (value == 1) {
        initialValue = 1;
    }
    return new ContentPanel(
      this,
      view.getContext(),
      (String)this.dialog,
      list,
      (String)this.service,
      initialValue);
  }

  public SliderRow createSpeedPicker() {
    // The listener carries the slider's starting value and unit.
    DialogButtonListener ac=new DialogButtonListener(7,false);
    // 此用法下 resultView 保存按键设置，dialog 与 service 保存文本
    AppSettings2 keySettings=(AppSettings2) this.resultView;
    // Milliseconds become seconds, e.g. 1500 gives 1.5.
    ac.value=(float) (keySettings.charTimeoutMillis / 1000.0);
    ac.unit="秒";
    return new SliderRow(this,
      view.getContext(),
      (String)this.dialog,
      keySettings.charTimeoutEnabled,
      (String)this.service,
      ac,
      1);
  }

  public SliderRow createDelayPicker() {
    DialogButtonListener ac=new DialogButtonListener(7,false);
    AppSettings2 keySettings=(AppSettings2) this.resultView;
    // Volume is passed unconverted with no unit; apart from value, unit and flag, this differs
    // from createSpeedPicker only in its last argument, 0 instead of 1.
    ac.value=keySettings.keySoundVolume;
    ac.unit="";
    return new SliderRow(this,
      view.getContext(),
      (String)this.dialog,
      keySettings.keySoundEnabled,
      (String)this.service,
      ac,
      0);
  }

  public SlideSection createHintPicker() {
    AppSettings2 keySettings=(AppSettings2) this.resultView;
    String hint="左键滑动移动光标，右键滑动移动候选字词";
    // With rightSlideMovesCursor on, the hint names the swapped roles of the two keys.
    if(keySettings.rightSlideMovesCursor) {
      hint="左键滑动移动候选字词，右键滑动移动光标";
    }
    return new SlideSection(this,
      view.getContext(),
      (String)this.dialog,
      keySettings.rightSlideMovesCursor,
      hint,
      (String)this.service);
  }

  /**
   * A large "AI" mark stacks over the one-character subtitle, with the title below. The listener
   * sits on the whole item, so a tap on any label triggers it.
   */
  public StackLayout createAiItem(String title,String subtitle,TapListener listener) {
    StackLayout item=new StackLayout(view.getContext());
    item.orientation = 2;
    item.distribution = 3;
    item.alignment = 3;

    StackLayout aiText=new StackLayout(view.getContext());
    aiText.orientation = 1;
    aiText.alignment = 2;

      TextLabel aiLabel=new TextLabel(view.getContext(), "AI");
      aiLabel.setTypeface(TextLabel.typeface);
      aiLabel.setTextSize("25dp");
      aiLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
      aiText.addChild(aiLabel);

      TextLabel desc=new TextLabel(view.getContext(), subtitle);
      desc.setTypeface(TextLabel.typeface);
      desc.setTextSize("17dp");
      desc.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
      aiText.addChild(desc);

    item.addChild(aiText);

    TextLabel title1=new TextLabel(view.getContext(), title);
    title1.setTextSize("12dp");
    title1.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
    item.addChild(title1);

    item.setOnSingleTapListener(listener);

    return item;
  }

  /**
   * Like createAiItem, but with an icon glyph from iconRes in place of the AI mark, and 3dp
   * padding.
   */
  public StackLayout createMenuItem(String title,int iconRes,TapListener listener) {
    StackLayout item=new StackLayout(view.getContext());
    item.orientation = 2;
    item.distribution = 3;
    item.applyPadding("3dp");
    item.alignment = 3;
    
    IconTextView icon=new IconTextView(view.getContext());
    icon.setIconText(iconRes);
    icon.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
    icon.setTextSize("42dp");

    item.addChild(icon);

    TextLabel title1=new TextLabel(view.getContext(), title);
    title1.setTextSize("12dp");
    title1.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
    item.addChild(title1);

    item.setOnSingleTapListener(listener);

    return item;
  }
  public void dismissDialog() {
    // A null dialog, as before any password dialog exists, leaves this a no-op.
    if((DialogBuilder)this.dialog!=null) {
      ((DialogBuilder)this.dialog).dismiss();
    }
  }

  /**
   * When nothing is selected, the editor is asked to select all, and the selection is read again.
   * A non-null result is therefore the user's selection or the whole field; null means neither
   * could be read.
   */
  public String getInputText() {
    String text = MpimService.getSelectedText((MpimService) this.service);
    if(text==null) {
      InputConnection ic=((MpimService) this.service).getCurrentInputConnection();
      if(ic!=null) {
        ic.performContextMenuAction(android.R.id.selectAll);
      }
    }

    text = MpimService.getSelectedText((MpimService) this.service);
    System.out.println("text:"+text);
    return text;
  }

  /**
   * With v true, text is committed only over a non-empty selection (start >= 0 and end > start).
   * It returns false otherwise, or when the editor gives no extracted text. With v false it always
   * commits. Cursor position 1 places the cursor after the inserted text.
   */
  public boolean commitInput(String str,boolean v) {
    if(v) {
      ExtractedText et=((MpimService) this.service).getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(),0);
      if(et!=null) {
        int s = et.selectionStart;
        int e = et.selectionEnd;
        if(s>=0&&e>s) {
          ((MpimService) this.service).getCurrentInputConnection().commitText(str,1);
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      ((MpimService) this.service).getCurrentInputConnection().commitText(str,1);
      return true;
    }
  }

  public void hideKeyboard() {
    // Hides the soft input for the window that holds this panel's view.
    View fv = this.view;
    ((InputMethodManager)fv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
    fv.getWindowToken(), 0);
  }

  /**
   * All three request helpers (after their running check) and the password dialog call this first,
   * so vibration follows the vibrationEnabled setting.
   */
  public void recordUsage() {
    if(this.settings.vibrationEnabled) {
      AiApi.vibrate(this.view.getContext(),22L);
    }
  }
}
