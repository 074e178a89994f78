package com.zomato.android.book.CustomUI;

class DatePicker$1 implements Runnable{
    final DatePicker picker;
    
    DatePicker$1(DatePicker datepicker){
        picker = datepicker;
    }
    
    @Override
    public void run(){
        // Fires on every tick, even when the date has not changed.
        if (picker.dateChangedListener != null)
            picker.dateChangedListener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        picker.scheduleDateCheck();
    }
}
