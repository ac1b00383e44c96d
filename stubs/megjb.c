/* Stand-in for libmegjb.so, the native library of the China Mobile game billing SDK that
   GameApplication loads with System.loadLibrary("megjb"). It is empty: nothing calls into it. */
