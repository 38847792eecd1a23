/*
 * Keeps a table of on-screen text editors addressed by integer handles and relays calls between
 * the native side and the Android UI. initManager must run first: it stores the context and the
 * frame layout that every editor is added to. createInput builds an editor on the UI thread and
 * reports its new handle through OnFunctionFinished on the GL thread, and later text and focus
 * events go back the same way. Every setter looks up the handle on the caller's thread and queues
 * the change on the UI thread. Getters read the editor directly and return a fixed default when
 * the handle is unknown.
 */
package joy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Hashtable;

import joy.sdk.JoyPluginManager;

@SuppressLint("DefaultLocale") 
public class JoyTextInputManager 
{
	static FrameLayout.LayoutParams		frameParams;
	/**
	 * Keys are handles written as decimal strings, so every put and get must format the number the
	 * same way with "%d". Entries are added on the UI thread and read on whatever thread calls the
	 * static methods; Hashtable synchronizes each single call.
	 */
	static Hashtable<String, JoyTextInput> textInputList = new Hashtable<String, JoyTextInput>(); 
	static Context		mContext;
	static FrameLayout	mLayout;
	/**
	 * Reset to 0 by initManager and incremented before use, so the first editor gets handle 1, the
	 * next 2, and so on. No number is handed out twice while the process lives, even after
	 * deletions.
	 */
	static int 			nCounter = 0;
	private static boolean isInited = false;
	private static float density = 0, xdpi = 0, ydpi = 0;
	
	// Init context and layout
	public static void initManager(Context context, FrameLayout layout)
	{
		// Only the first call has any effect, so later calls with another context or layout are
		// ignored.
		if (!isInited)
		{
			frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(frameParams);
			mContext = context;
			mLayout = layout;
			nCounter = 0;
			isInited = true;
			
			// The context must be an Activity, or this cast throws ClassCastException.
			Activity act = (Activity)context;
			DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			density = metrics.density;
			xdpi = metrics.xdpi;
			ydpi = metrics.ydpi;
		}
	}

	// Create an editor, and set some default configures
	@SuppressLint("DefaultLocale") 
	public static void createInput(final int nNoticeHandle)
	{
		// Before initManager there is no layout to add to, so the request fails at once and the
		// native side receives -1 as the handle.
		if (!isInited)
		{
			JoySystem.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					OnFunctionFinished(nNoticeHandle, -1, 0);
				}
			});
			
			return;
		}
		
		// Creating and configuring the view must happen on the UI thread. The handle is therefore
		// assigned there, and it reaches the caller only through the callback at the end.
		JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
		{
			public void run()
			{
				// Add to Counter
				nCounter++;
				// The current counter value is copied into a final local so that each listener
				// reports this editor's handle, even after later createInput calls have raised
				// nCounter.
				final int nTemp = nCounter;
				JoyTextInput inputEditor = new JoyTextInput(mContext, mLayout);
				// The new editor starts hidden, and callers show it with setVisible. The
				// JoyTextInput constructor has already added the view to mLayout.
				inputEditor.setVisible(false);
				
		    	String strID = String.format("%d", nCounter);
		    	textInputList.put(strID, inputEditor);
		    	
				TextWatcher changeWatcher = new TextWatcher() 
				{
	
					@Override
					public void onTextChanged(final CharSequence s, final int start, final int before,
							final int count) {
						// The text is read now, as this change left it; the editable changes on.
						final String text = s.toString();
						JoySystem.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								OnTextChangeCallback(nTemp, text, start, before, count);
							}
						});
	
					}
	
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
	
					}
	
					@Override
					public void afterTextChanged(Editable s) {
	
					}
	
				};
				inputEditor.setTextChangeListener(changeWatcher);
				
				// A view holds only one focus listener, so this one takes the place of the
				// listener set in the JoyTextInput constructor.
				View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(final View v, final boolean hasFocus) {
						JoySystem.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								OnFocusChanged(nTemp, hasFocus);
							}
						});
					}
				};
				inputEditor.setFocusChangeListener(changeListener);
								
				// Runs after the map entry and listeners are in place, so a native caller that
				// uses the reported handle right away finds a ready editor.
				JoySystem.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						OnFunctionFinished(nNoticeHandle, nTemp, 0);
					}
				});
			}
		});
	}

	// delete a editor
	public static void deleteInput(int nHandle)
	{
		// Only the table entry is dropped. After this, every wrapper given this handle finds null
		// and does nothing, and getters return their defaults.
		String strID = String.format("%d", nHandle);
		JoyTextInput inputEditor = textInputList.get(strID);
		if ( inputEditor != null)
			textInputList.remove(strID);
	}

	// get the JoyTextInput object by its id
	public static JoyTextInput getInputEditor(int nID)
	{
		String strID = String.format("%d", nID);
		return textInputList.get(strID);
	}
	
	// get the android view
	public static View getView(int nHandle)
	{
		View retView = null;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			retView = inputEditor.getView();
		}
		
		return retView;
	}
	
	// Change the input type to password
	public static void toPassword(int nHandle)
	{
		// The lookup happens now, on the caller's thread, and only the change itself is queued. A
		// getter called straight after a setter may therefore still see the old value.
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.toPassword();
				}
			});	
		}
	}

	// To judge whether the input type is password
	public static boolean isPassword(int nHandle)
	{
		// An unknown handle reads as false, just like an editor with a different input type.
		boolean bRet = false;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			// The check is an exact comparison, so a password editor also reports false from
			// isNormal and isNumber.
			bRet = inputEditor.isPassword();
		}
		
		return bRet;
	}
	
	// Change the input type to   number
	public static void toNumber(int nHandle)
	{
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.toNumber();
				}
			});
		}
	}

	// To judge whether the input type is number
	public static boolean isNumber(int nHandle)
	{
		boolean bRet = false;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			bRet = inputEditor.isNumber();
		}
		
		return bRet;
	}
	
	// Reset the input type to normal
	public static void toNormal(int nHandle)
	{
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.toNormal();
				}
			});
		}
	}
	
	// To judge whether the input type is normal
	public static boolean isNormal(int nHandle)
	{
		boolean bRet = false;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			bRet = inputEditor.isNormal();
		}
		
		return bRet;
	}

	// Set the text font to normal font
	public static void resumeNormalFont(int nHandle)
	{
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.resumeNormalFont();
				}
			});
		}
	}
	
	// Set font style
	public static void setFontStyle(int nHandle, final int style)
	{
		// For a face and a style together, call setFontTypeface before setFontStyle. setFontStyle
		// combines the stored face with the style, while setFontTypeface applies the face alone.
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setFontStyle(style);
				}
			});
		}
	}
	
	// Set the text typeface
	public static void setFontTypeface(int nHandle, final int type)
	{
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setFontTypeface(type);
				}
			});
		}
	}
	
	// Set the backgound to transparent
	public static void setTransparent(int nHandle)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setTransparent();
				}
			});
		}    	
    }
	
	// Set the text color
	public static void setTextColor(int nHandle, final int color)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setTextColor(color);
				}
			});
		}    	
    }

	/*--------------------------------   Adv   ---------------------------------*/

	// Set input area's left and top position
	public static void setPosition(int nHandle, final int x, final int y)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setPosition(x, y);
				}
			});
		}
    }

	// Set the size of input area
	public static void setSize(int nHandle, final int width, final int height)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setSize(width, height);
				}
			});
		}
    }
	
	// Set the text of input area
	public static void setText(int nHandle, final String text)
    {	
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setText(text);
				}
			});
		}
    }
    
	// Get the text of input area
	public static String getText(int nHandle)
    {
		// An unknown handle gives an empty string, which is the same as an editor with no text.
		String strRet = "";
		
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			strRet = inputEditor.getText();
		}
		
    	return strRet;
    }
	
	// Set the hint of input area
	public static void setTextHint(int nHandle, final String textHint)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setTextHint(textHint);
				}
			});
		}
    }
    
	// Get the hint of input area
	public static String getTextHint(int nHandle)
    {
		// An unknown handle gives an empty string. For a known editor, the hint is cast to String,
		// so a hint set as any other CharSequence type would throw.
		String strRet = "";
		
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			strRet = inputEditor.getTextHint();
		}
		
    	return strRet;
    }
  
	// Shows the soft input method
    public static void getFocus(int nHandle)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.getFocus();
				}
			});
		}
    }
    
	// Hide the soft input method
    public static void removeFocus(int nHandle)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.removeFocus();
				}
			});
		}
		
    }
    
	// Set the max length of input characters in the edittext
    public static void setMaxLength(int nHandle, final int maxlength)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			// Every call adds another byte-counting filter in front of the older ones. The limit
			// counts GB2312 bytes, not characters.
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setMaxLength(maxlength);
				}
			});
		}
    }
    
	// get the maxlenth of the edittext
    public static int getMaxLength(int nHandle)
    {
    	// -1 marks an unknown handle. An editor whose limit was never set returns 0, since its
    	// field is never initialised.
    	int nRet = -1;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			nRet = inputEditor.getMaxLength();
		}
		
    	return nRet;
    }
     
	// set whether the edittext shows
    public static void setVisible(int nHandle, final boolean isVisible)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setVisible(isVisible);
				}
			});
		}
    }
    
	// set whether the edittext only shows one line
    public static void setSingleLine(int nHandle, final boolean isSingleLine)
    {
    	 final JoyTextInput inputEditor = getInputEditor(nHandle);
 		 if ( inputEditor != null)
 		 {
 			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
 			{
 				public void run()
 				{
 					inputEditor.setSingleLine(isSingleLine);
 				}
 			});
 		}
    	    	
    }
      
	// set the size of text font
    public static void setTextSize(int nHandle, final int textSize)
    {
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setTextSize(textSize);
				}
			});
		}
    }
    
	// get the size of text font
    public static int getTextSize(int nHandle)
    {
    	// The size comes back in pixels, truncated to int, while setTextSize takes its value as
    	// scaled units. A value set and then read back can therefore differ.
    	int nRet = 0;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			nRet = inputEditor.getTextSize();
		}
		
    	return nRet;
    }
    
	// get the height of the edittext
    public static int getEditorHeight(int nHandle)
    {
    	// Before layout the view reports 0 height. Otherwise the value is the height minus the top
    	// padding.
    	int nRet = 0;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			nRet = inputEditor.getEditorHeight();
		}
		
    	return nRet;
    }
    
	// get the width of the edittext
    public static int getEditorWidth(int nHandle)
    {
    	int nRet = 0;
		JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			nRet = inputEditor.getEditorWidth();
		}
		
    	return nRet;
    }
   
	// whether the edittext can be focused
    public static void setFocusable(int nHandle, final boolean isFocusable)
    {
		// When false, the input type is set to TYPE_NULL, which stops the keyboard from editing.
		// When true, the type goes back to plain text, which discards any earlier password or
		// number setting.
		final JoyTextInput inputEditor = getInputEditor(nHandle);
		if ( inputEditor != null)
		{
			JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
			{
				public void run()
				{
					inputEditor.setFocusable(isFocusable);
				}
			});
		}
    }
    
    /**
     * Redraws the shared layout on the UI thread. mLayout is only set by initManager, so this
     * assumes that has run.
     */
    public static void onResume()
    {
    	JoyPluginManager.Singleton().runOnUIThread(new Runnable() 
		{
    		
			public void run()
			{
				mLayout.invalidate();
			}
		});
    }

	/*--------------------------------   Native Methods   ---------------------------------*/
    static native void OnFunctionFinished(int nNotice, int nRet, int nResult);
    /**
     * These are implemented on the native side and are always invoked from runnables posted with
     * JoySystem.runOnGLThread. nID is the handle that createInput reported.
     */
    static native void OnTextChangeCallback(int nID, String text, int start, int before, int count);
    static native void OnFocusChanged(int nID, boolean hasFocus);
}
