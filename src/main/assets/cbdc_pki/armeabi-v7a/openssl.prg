Placeholder for the native module openssl; its work is done by stubs/pkilib.
