package at.phk.frontend;

import android.os.Handler;
import android.os.Message;

import at.phk.frontend_if.constants_events;
import at.phk.frontend_if.frontend_timer_if;

public final class timer_subsys implements frontend_timer_if
{

    /**
     * One-shot timer() delivers event E_TIMER with id 0 on the looper of the thread that built this
     * object.
     */
    private final Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            fe.send_event(constants_events.E_TIMER,0,0,0,null);
        }
    };

    /**
     * Ten slots, so subscription ids must be 0..9.
     */
    Handler   subscriptions[]= new Handler[10];

    final frontend fe;

    timer_subsys(frontend f)
    {
        fe=f;
    }

    /**
     * Repeats event E_TIMER with the id every timeoffs ms, the first after timeoffs. The task checks
     * its slot on each run and stops reposting once it finds null.
     */
    public void subscribe(final int id, final int timeoffs)
    {
        /* delete old  */
        unsubscribe(id);

        Runnable updatetask = new Runnable()
        {
            public void run()
            {
                if(subscriptions[id]!=null)
                {
                    fe.send_event(constants_events.E_TIMER,id,0,0,null);
                    // Reposts on the handler in the slot, which is still this task's own.
                    subscriptions[id].postDelayed(this, timeoffs);
                }
            }
        };

        Handler ntimer = new Handler();
        ntimer.postDelayed(updatetask, timeoffs);
        subscriptions[id]=ntimer;
    }


    /**
     * Clears the slot and drops the pending post of its handler.
     */
    public void unsubscribe(int id)
    {
        if(subscriptions[id]!=null)
        {
            /* delete old  */
            subscriptions[id].removeCallbacksAndMessages(null);
            subscriptions[id]=null;
        }
    }


    public void timer(final int time_ms)
    {
        messageHandler.sendEmptyMessageDelayed(0, time_ms);
    }

    /**
     * Each call gets its own handler, so the listener is called directly and no E_TIMER event
     * is sent.
     */
    public void timer(final int time_ms, final frontend_timer_if.listener li)
    {
        MyHandler h=new MyHandler(li);
        h.sendEmptyMessageDelayed(0, time_ms);
    }

    private static class MyHandler
        extends Handler
    {
        final frontend_timer_if.listener li;
        public void handleMessage(Message msg)
        {
            li.timer_event();
        }
        MyHandler(frontend_timer_if.listener l)
        {
            li=l;
        }
    }

    public static void set_alarm()
    {
    }
}
