package app.voice;

import R.LinkedLruMap;

    /**
     * Cache of generated alerts by request key. Evicted alerts give their file
     * names back so they can be used again.
     */
    class AudioFileCache extends LinkedLruMap {
        final SpeechQueueState owner;


        AudioFileCache(SpeechQueueState owner, int maxSize) {
            super(maxSize);
            this.owner= owner;
        }

        @Override
        public void onEvicted(Object key, Object value) {
          recycleFile((String) key, (CachedSpeechAlert) value);
        }

        public void recycleFile(String key, CachedSpeechAlert value) {
          String fileName = value.getFileName();
          if (fileName != null) {
            synchronized(this) {
                owner.freeFileNames.add(fileName);
            }
          }
          value.release();
        }
    }
