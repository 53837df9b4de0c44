package com.pelmenix.popup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Modal dialog that hides itself after max seconds. The timer thread starts in the constructor,
 * before the dialog is shown.
 */
public class CustomTimedDialog extends JDialog implements Runnable
{
	private Thread thread = null;
	private int seconds = 0;
	private int max = 0;

	public CustomTimedDialog ( Frame frame, int max )
	{
		super ( frame, true );
		this.max = max;
		// Without seconds the dialog has no timeout and waits for the choice.
		if ( max > 0 )
		{
			this.thread = new Thread ( this );
			this.thread.start ( );
		}
	}

	// Hides and disposes the dialog after max seconds, when max is above 0.
	public void run ( )
	{
		while ( this.seconds < this.max )
		{
			this.seconds++;
			try
			{
				Thread.sleep ( 1000 );
			} catch ( InterruptedException exc ){}
		}
		// Hiding the modal dialog lets a caller blocked in setVisible(true) return.
		this.setVisible ( false );
		this.dispose ( );
	}
}
