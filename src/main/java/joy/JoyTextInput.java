package joy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

/**
 * Wraps one EditText that is added to a shared FrameLayout. Every method touches the view, so it
 * runs on the UI thread, as JoyTextInputManager arranges.
 */
@SuppressLint("NewApi") 
public class JoyTextInput 
{
	Context 							context;
	FrameLayout 						frame;
	EditText 							ex;
	FrameLayout.LayoutParams			textParams;
	
	
	/**
	 * The EditText is added to the frame right away. It stays there for the life of the frame,
	 * whether shown or not.
	 */
	public JoyTextInput(Context context, FrameLayout frame)
	{
		this.context = context;
		textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.LEFT;
		textParams.gravity = Gravity.TOP;
		this.frame = frame;
		this.ex = new JoyEditText(context);
		this.ex.setLayoutParams(textParams);
		this.ex.setFocusableInTouchMode(true);  
		this.ex.setFocusable(true); 
		this.ex.setLongClickable(false);
		this.ex.setOnTouchListener(new View.OnTouchListener() 
		{
			// This state belongs to this listener, and the listener is attached to one EditText
			// only, so after the first tap lastView always equals v.
			long lastTouch = 0;
			View lastView = null;
			public boolean onTouch(View v, MotionEvent event) 
		    {                
		         // Only ACTION_UP is timed. Returning true consumes the repeated up so the
		         // EditText never handles it. DOWN and MOVE always pass through.
		         if(event.getAction() == MotionEvent.ACTION_UP)
		         {
		            // Swallow a second tap on the same view within 300 ms
		            long curTime = System.currentTimeMillis();
		            if (lastView == v && curTime - lastTouch < 300)
		            	 return true;
		            
		            lastTouch = curTime;
		            lastView = v;
		         }
		         
		         return false;
		     }
		 });

		
		// This hides the keyboard whenever the field gains focus. setFocusChangeListener replaces
		// this listener, because a view holds only one.
		this.ex.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
		    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		    public void onFocusChange(View v, boolean hasFocus) {  
		        if (hasFocus) {  
		            imm.hideSoftInputFromWindow(ex.getWindowToken(), 0);  
		        }  
		    }  
		});  
		
		this.ex.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consume the back key, let every other key through
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consumed on both key down and key up, so back never reaches the activity
                    // while this field has focus.
                    return true;
                }
                return false;
            }
        });
		
		frame.addView(this.ex);
		// Runs after the view exists, so the font fields and the actual typeface start in
		// agreement.
		resumeNormalFont();
		
	}
	
	/**
	 * Returns the shared parent frame, not the EditText.
	 */
	public View getView()
	{
		return frame;
	}
	
	// Change the input type to password
	public void toPassword()
	{
		// The combined type no longer equals TYPE_CLASS_TEXT, so isNormal() returns false after
		// this.
		ex.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		ex.setTransformationMethod(MPasswordTransformationMethod.getInstance());
	}

	// To judge whether the input type is password
	public boolean isPassword()
	{
		return ex.getInputType() == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	// Change the input type to number
	public void toNumber()
	{
		ex.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	// To judge whether the input type is number
	public boolean isNumber()
	{
		// Exact match only. Any added flag or variation makes this false.
		return ex.getInputType() == InputType.TYPE_CLASS_NUMBER;
	}
	
	// Reset the input type to normal
	public void toNormal()
	{
		ex.setInputType(InputType.TYPE_CLASS_TEXT);
	}
	
	// To judge whether the input type is normal
	public boolean isNormal()
	{
		return ex.getInputType() == InputType.TYPE_CLASS_TEXT;
	}
	
	private int currFontStyle = 0;
	private int currFontTypeface = 0;
	
	/**
	 * These are this class's own codes, mapped through switches. They are not Typeface's style
	 * constants.
	 */
	public static final int FONT_STYLE_BOLD = 		0x00;
	public static final int FONT_STYLE_BOLD_ITALIC =0x01;
	public static final int FONT_STYLE_ITALIC = 	0x02;
	public static final int FONT_STYLE_NORMAL = 	0x03;

	/**
	 * These are indexes into the switch in getCurrFontFace. Any other value maps to null there.
	 */
	public static final int FONT_FACE_DEFAULT 		= 0x00;
	public static final int FONT_FACE_DEFAULT_BOLD 	= 0x01;
	public static final int FONT_FACE_MONOSPACE 	= 0x02;
	public static final int FONT_FACE_SANS_SERIF 	= 0x03;
	public static final int FONT_FACE_SERIF 		= 0x04;
	
	// Set the text font to normal font
	public void resumeNormalFont()
	{
		currFontStyle = FONT_STYLE_NORMAL;
		currFontTypeface = FONT_FACE_DEFAULT;
		ex.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
	}
	
	
	private Typeface getCurrFontFace()
	{
		Typeface tmp = null;
		
		switch (currFontTypeface) 
		{
		case FONT_FACE_DEFAULT:
			tmp = Typeface.DEFAULT;
			break;
		case FONT_FACE_DEFAULT_BOLD:
			tmp = Typeface.DEFAULT_BOLD;
			break;
		case FONT_FACE_MONOSPACE:
			tmp  = Typeface.MONOSPACE;
			break;
		case FONT_FACE_SANS_SERIF:
			tmp  = Typeface.SANS_SERIF;
			break;
		case FONT_FACE_SERIF:
			tmp  = Typeface.SERIF;
			break;
		default:
			break;
		}
		
		return tmp;
	}

	// Set font style
	public void setFontStyle(int style)
	{
		// The code is stored even when it is unknown. An unknown code leaves the typeface
		// unchanged.
		currFontStyle = style;
		Typeface currTypeface = getCurrFontFace();
		switch(currFontStyle)
		{
		case FONT_STYLE_BOLD:
			ex.setTypeface(currTypeface, Typeface.BOLD);
			break;
		case FONT_STYLE_BOLD_ITALIC:
			ex.setTypeface(currTypeface, Typeface.BOLD_ITALIC);
			break;
		case FONT_STYLE_ITALIC:
			ex.setTypeface(currTypeface, Typeface.ITALIC);
			break;
		case FONT_STYLE_NORMAL:
			ex.setTypeface(currTypeface, Typeface.NORMAL);
			break;
		default:
			break;
		}
	}
	
	// Set the text typeface
	public void setFontTypeface(int type)
	{
		// Only the face changes here. currFontStyle is not re-applied, so call setFontStyle
		// afterwards to get bold or italic back.
		currFontTypeface = type;
		switch (currFontTypeface) 
		{
		case FONT_FACE_DEFAULT:
			ex.setTypeface(Typeface.DEFAULT);
			break;
		case FONT_FACE_DEFAULT_BOLD:
			ex.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case FONT_FACE_MONOSPACE:
			ex.setTypeface(Typeface.MONOSPACE);
			break;
		case FONT_FACE_SANS_SERIF:
			ex.setTypeface(Typeface.SANS_SERIF);
			break;
		case FONT_FACE_SERIF:
			ex.setTypeface(Typeface.SERIF);
			break;
		default:
			break;
		}
	}
	
	// Set the backgound to transparent
	public void setTransparent()
	{
		ex.setBackgroundColor(0x00000000);
	}
	
	// Set the text color
	public void setTextColor(int color)
	{
		ex.setTextColor(color);
	}
	
	// Set input area's left and top position
	public void setPosition(int x, int y)
	{
		// Offsets are in pixels from the frame's top-left corner. They are written into the shared
		// params object.
		textParams.leftMargin = x;
		textParams.topMargin = y;
		ex.scrollBy(0, 0);
		ex.requestLayout();
	}
	
	// Set the size of input area
	public void setSize(int width, int height)
	{
		textParams.width = width;
		textParams.height = height;
		ex.requestLayout();
	}
	
	// Set the text of input area
	public void setText(String text)
	{
		ex.setText(text);
	}
	
	// Get the text of input area
	public String getText()
	{
		return ex.getText().toString();
	}
	
	// Set the hint of input area
	public void setTextHint(String textHint)
	{
		ex.setHint(textHint);
	}
	
	// Get the hint of input area
	public String getTextHint()
	{
		return (String)ex.getHint();
	}
	
	// When the text of input area is changed, the listener will be called
	public void setTextChangeListener(TextWatcher watcher)
	{
		ex.addTextChangedListener(watcher);
	}
	
	// When the focus of edittext is changed, the listener will be called
	public void setFocusChangeListener(View.OnFocusChangeListener listener)
	{
		ex.setOnFocusChangeListener(listener);
	}

	// Shows the soft input method
	public void getFocus()
	{	
		ex.requestFocus();  
		
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);   
        
        m.showSoftInput(ex, 0);  
	}
	
	// Hide the soft input method
	public void removeFocus()
	{
		ex.clearFocus();
		InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);   
		m.hideSoftInputFromWindow(ex.getWindowToken(), 0);
	}
	
	private int myMaxlength;
	
	// Set the max length of input characters in the edittext
	public void setMaxLength(final int maxlength)
	{
		myMaxlength = maxlength;
        
        // Each call puts a new length filter at index 0 and shifts the existing filters up by one.
        // Filters from earlier calls stay in place.
        InputFilter[] filters = new InputFilter[ex.getFilters().length + 1];

        
        InputFilter[] oldFilters = ex.getFilters(); 

        for(int i = 0; i < oldFilters.length; i++)
        {
        	filters[i + 1] = oldFilters[i];           
        }
            
        // Length is counted in GB2312 bytes
        filters[0] = new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				
				try {
					// Length is measured in GB2312 bytes. Each ASCII character counts 1 and each
					// Chinese character counts 2. With a limit of 10 and "abcd" already present (4
					// bytes), three Chinese characters fit (4+6=10), but four do not.
					int destLen = dest.toString().getBytes("GB2312").length
							- dest.subSequence(dstart, dend).toString().getBytes("GB2312").length;
					
					int sourceLen = source.toString().getBytes("GB2312").length;
					
	                // The range being replaced is not counted. With a limit of 6 and "abcdef",
	                // replacing "f" with "g" gives 5+1=6, so it is accepted.
	                if (destLen + sourceLen > myMaxlength )
	                   	source = "";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// If the charset is unavailable, every insertion is rejected.
					source = "";
				}
				
				return source;
			}
		};
        
		ex.setFilters(filters);
	}
	
	// get the maxlenth of the edittext
	public int getMaxLength()
	{
		return myMaxlength;
	}
	
	// set whether the edittext shows
	public void setVisible(boolean isVisible)
	{
		if (isVisible)
			ex.setVisibility(View.VISIBLE);
		else
			ex.setVisibility(View.GONE);
	}
	
	// set whether the edittext only shows one line
	public void setSingleLine(boolean isSingleLine)
	{
		 ex.setSingleLine(isSingleLine);
	}
	
	// set the size of text font
	public void setTextSize(int textSize)
	{
		// The plain int overload is in scaled pixels. getTextSize returns raw pixels, so at a font
		// scale of 2.0, setTextSize(16) reads back as 32.
		ex.setTextSize(textSize);
	}

	// get the size of text font
	public int getTextSize()
	{
		return (int)ex.getTextSize();
	}
	
	// get the height of the edittext
	public int getEditorHeight()
	{
		// The result is 0 before the first layout pass. The top padding is subtracted only from a
		// positive height.
		int nRet = ex.getHeight();
		
		if (nRet > 0)
			nRet -= ex.getPaddingTop();
		
		return nRet;
	}
	
	// get the width of the edittext
	public int getEditorWidth()
	{
		return ex.getWidth();
	}

	// whether the edittext can be focused
	public void setFocusable(boolean isFocusable) {
		// TYPE_NULL only changes the input type. The view's focusable flags are left as they are.
		// Passing true resets the type to plain text, dropping any number or password type.
		if (!isFocusable)
			ex.setInputType(InputType.TYPE_NULL);
		else
			ex.setInputType(InputType.TYPE_CLASS_TEXT);
	}
}
