Placeholder for the native module uprng; its work is done by stubs/pkilib.
