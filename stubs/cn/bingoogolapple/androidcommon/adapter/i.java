// Stand-in for the BGA adapter library (not served here): BGAOnRVItemClickListener under its one-letter name.
package cn.bingoogolapple.androidcommon.adapter;

public interface i extends BGAOnRVItemClickListener {
}
