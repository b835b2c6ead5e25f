Placeholder for the native module soft_token; its work is done by stubs/pkilib.
