Placeholder for the native module openssl_engines_gost; its work is done by stubs/pkilib.
